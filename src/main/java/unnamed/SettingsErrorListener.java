package unnamed;

final class SettingsErrorListener implements KeyListener2 {

	SettingsErrorListener(SettingsScreen s) {
		screen = s;
	}

	public final void onProgress(int id) {
	}

	public final void onDone(int id) {
		screen.pendingRequestId = -1;
		ChatManager.getInstance().goBack();
	}

	private final SettingsScreen screen;
}
