package unnamed;

/** Closes the "greeting sent" notice and leaves the greetings screen for the one that opened it. */
final class ConnectCallback implements KeyListener2 {
	private final GreetingsScreen screen;

	ConnectCallback(GreetingsScreen screen) {
		this.screen = screen;
	}

	public final void onPress(int command) {
	}

	public final void onRelease(int command) {
		ChatManager.getInstance().dispatchRequest();
	}
}
