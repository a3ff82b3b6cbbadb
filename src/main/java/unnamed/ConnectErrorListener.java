/*
 * Key listener for the connect-error alert: a key release clears the parent form's unhang-pending
 * flag, and presses are ignored.
 */
package unnamed;

final class ConnectErrorListener implements KeyListener2
{
	private final PacketHandler2 owner;

	ConnectErrorListener(PacketHandler2 owner)
	{
		this.owner = owner;
	}

	public final void onPress(int i)
	{
	}

	public final void onRelease(int i){
		ChatRoomForm.clearUnhangPending(PacketHandler2.getParent(owner), false);
	}  
}
