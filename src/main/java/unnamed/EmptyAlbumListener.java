/*
 * Key listener that ignores presses and has ChatManager dispatch its request on release.
 */
package unnamed;

final class EmptyAlbumListener implements KeyListener2 {
	EmptyAlbumListener(EmptyAlbumAlert alert) {
	}
	
	public final void onPress(int commandCode) {
	}
	
	public final void onRelease(int commandCode) {
		ChatManager.getInstance().dispatchRequest();
	}
}
