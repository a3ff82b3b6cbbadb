package unnamed;

/** Closes the "setting not saved" alert and shows the toggles as the server still has them. */
final class OptionErrorListener implements KeyListener2 {
	private final SettingsScreen screen;

	OptionErrorListener(SettingsScreen screen, MediaControl request) {
		this.screen = screen;
	}

	public final void onPress(int id) {
	}

	public final void onRelease(int id) {
		screen.pendingRequestId = -1;
		SettingsScreen.restoreOptions(screen);
		screen.repaint();
	}
}
