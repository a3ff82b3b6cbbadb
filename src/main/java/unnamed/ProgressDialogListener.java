package unnamed;

/** The code-entry screen's wait dialog: its cancel key drops the pending request. */
final class ProgressDialogListener implements KeyListener2 {
	private final MainMenuScreen screen;

	ProgressDialogListener(MainMenuScreen screen) {
		this.screen = screen;
	}

	public final void onPress(int action) {
	}

	public final void onRelease(int action) {
		MainMenuScreen.resetPendingRequest(this.screen, 0);
	}
}
