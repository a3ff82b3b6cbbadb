package unnamed;

final class SkipListener implements KeyListener2 {
	private final ChatRoomForm owner;

	SkipListener(ChatRoomForm owner) {
		this.owner = owner;
	}

	public final void onYes(int id){
	}

	public final void onNo(int id){
		ChatRoomForm.resetRequestId(this.owner, -1);
	}
}
