package unnamed;

/** Follows the preview sound of MessageScreen: the play button replays once the sound has stopped. */
final class KeyListener implements PlayerEventListener {
	private final MessageScreen screen;

	KeyListener(MessageScreen screen) {
		this.screen = screen;
	}

	public final void onStarted() {
		this.screen.currentState = -200;
	}

	public final void onStopped() {
		this.screen.currentState = -201;
		this.screen.pendingAction = -101;
		this.screen.repaint();
	}
}
