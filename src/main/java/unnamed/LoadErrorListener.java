package unnamed;

final class LoadErrorListener implements KeyListener2
{
	private final PacketHandler2 owner;

	LoadErrorListener(PacketHandler2 owner)
	{
		this.owner = owner;
	}

	public final void onYes(int i){
	}

	public final void onNo(int i){
		ChatRoomForm.clearUnhangPending(PacketHandler2.getParent(owner), false);
	}  
}
