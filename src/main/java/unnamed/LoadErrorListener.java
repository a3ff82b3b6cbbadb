/*
 * Key listener for the load-error alert; a key release clears the parent form's unhang-pending
 * flag.
 */
package unnamed;

final class LoadErrorListener implements KeyListener2
{
	private final PacketHandler2 owner;

	LoadErrorListener(PacketHandler2 owner)
	{
		this.owner = owner;
	}

	public final void onPress(int i){
	}

	public final void onRelease(int i){
		ChatRoomForm.clearUnhangPending(PacketHandler2.getParent(owner), false);
	}  
}
