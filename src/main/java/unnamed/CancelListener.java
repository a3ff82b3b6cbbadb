/*
 * Key listener that unregisters its main menu screen on press and ignores releases.
 */
package unnamed;

final class CancelListener implements KeyListener2 {
	CancelListener(final MainMenuScreen screen) {
		this.screen = screen;
	}
	
	public final void onPress(int commandCode) {
		MainMenuScreen.unregister(this.screen);
	}
	
	public final void onRelease(int commandCode) {
	}
	
	private final MainMenuScreen screen;
}
