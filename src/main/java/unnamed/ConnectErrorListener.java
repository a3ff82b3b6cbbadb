package unnamed;

final class ConnectErrorListener implements KeyListener2
{
	private final PacketHandler2 owner;

	ConnectErrorListener(PacketHandler2 owner)
	{
		this.owner = owner;
	}

	public final void onYes(int i)
	{
	}

	public final void onNo(int i){
		ChatRoomForm.clearUnhangPending(PacketHandler2.getParent(owner), false);
	}  
}
