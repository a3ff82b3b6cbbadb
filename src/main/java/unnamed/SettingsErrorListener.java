/*
 * On key release, clears the settings screen's pending request id, then calls ChatManager's
 * dispatchRequest; key press does nothing.
 */
package unnamed;

final class SettingsErrorListener implements KeyListener2 {

	SettingsErrorListener(SettingsScreen s) {
		screen = s;
	}

	public final void onPress(int id) {
	}

	public final void onRelease(int id) {
		screen.pendingRequestId = -1;
		ChatManager.getInstance().dispatchRequest();
	}

	private final SettingsScreen screen;
}
