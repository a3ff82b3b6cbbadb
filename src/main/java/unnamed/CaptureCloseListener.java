/*
 * Key listener that ignores presses and closes the capture screen when the key is released.
 */
package unnamed;

final class CaptureCloseListener implements KeyListener2
{
	private final CaptureScreen owner;
	
	CaptureCloseListener(final CaptureScreen owner) {
		this.owner = owner;
	}
	
	public final void onPress(final int n) {
	}
	
	public final void onRelease(final int n) {
		CaptureScreen.closeCapture(this.owner);
	}
}
