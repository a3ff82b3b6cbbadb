/*
 * Key listener that, on release, clears the input of the contact reached through its submit
 * listener; presses do nothing.
 */
package unnamed;

final class WarningCallback implements KeyListener2 {
	WarningCallback(InputSubmitListener listener) {
		this.listener = listener;
	}
	
	public final void onPress(int commandCode) {
	}
	
	public final void onRelease(int commandCode) {
		InputSubmitListener.getContact(listener).clearInput();
	}
	
	private final InputSubmitListener listener;
}
