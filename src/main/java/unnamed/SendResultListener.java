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
			JobRunner.getInstance().enqueue(RequestPacket.createToggledPacket(newRequest, ChatRoomForm.getSelectedRoomObject(this.owner).getRoomId(), null));
		}
		ChatRoomForm.resetRequestId(this.owner, -1);
		ChatManager.getInstance().updateDisplay();

	}

	public final void onRelease(int id){
		boolean newRequest = false;
		if(ChatRoomForm.getSelectedRoomObject(this.owner) != null){
			JobRunner.getInstance().enqueue(RequestPacket.createToggledPacket(newRequest, ChatRoomForm.getSelectedRoomObject(this.owner).getRoomId(), null));
		}
		ChatRoomForm.resetRequestId(this.owner, -1);
		ChatManager.getInstance().updateDisplay();
	}

}
