/*
 * Key listener that, on release, sets the request id of the comment screen behind its submit
 * listener to -1; presses do nothing.
 */
package unnamed;

final class InfoDialog implements KeyListener2 {
	InfoDialog(InputSubmitListener listener) {
		this.listener = listener;
	}
	
	public final void onPress(int commandCode) {
	}
	
	public final void onRelease(int commandCode) {
		CommentScreen.setRequestId(InputSubmitListener.getScreen(listener), -1);
	}
	
	private final InputSubmitListener listener;
}
