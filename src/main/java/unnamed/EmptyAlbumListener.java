package unnamed;

final class EmptyAlbumListener implements KeyListener2 {
	EmptyAlbumListener(EmptyAlbumAlert alert) {
	}
	
	public final void onNegative(int commandCode) {
	}
	
	public final void onPositive(int commandCode) {
		ChatManager.getInstance().dispatchRequest();
	}
}
