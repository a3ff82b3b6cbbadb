package unnamed;

/** The help text's back key returns to the screen that opened it. */
final class HelpCommandListener implements ResultListener4 {
	private final HelpScreen screen;

	HelpCommandListener(HelpScreen screen) {
		this.screen = screen;
	}

	public final void onResult(ActionEvent event) {
		if (event.getCommand() != null && event.getCommand().getId() == -150) {
			ChatManager.getInstance().dispatchRequest();
		}
	}
}
