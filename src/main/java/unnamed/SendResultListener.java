/*
 * Key listener that sends a toggle request for the selected room: a press sends it with true, a
 * release with false.
 */
package unnamed;

final class SendResultListener implements KeyListener2
{
	private final ChatRoomForm owner;

	SendResultListener(ChatRoomForm owner)
	{
		this.owner = owner;
	}

	public final void onPress(int id) {
		boolean newRequest = true;
		if(ChatRoomForm.getSelectedRoomObject(this.owner) != null){
			// The room id has its offset removed and is narrowed to int. With no selected room
			// nothing is sent, but the request id is still reset to -1 and dispatchRequest still
			// runs.
			JobRunner.getInstance().enqueue(RequestPacket.createToggledPacket(newRequest, (int) LongOffsetValue.removeOffset(ChatRoomForm.getSelectedRoomObject(this.owner).getId()), null));
		}
		ChatRoomForm.resetRequestId(this.owner, -1);
		ChatManager.getInstance().dispatchRequest();

	}

	public final void onRelease(int id){
		boolean newRequest = false;
		if(ChatRoomForm.getSelectedRoomObject(this.owner) != null){
			JobRunner.getInstance().enqueue(RequestPacket.createToggledPacket(newRequest, (int) LongOffsetValue.removeOffset(ChatRoomForm.getSelectedRoomObject(this.owner).getId()), null));
		}
		ChatRoomForm.resetRequestId(this.owner, -1);
		ChatManager.getInstance().dispatchRequest();
	}

}
