package unnamed;

/** Hands a soft-key command to the current screen on the event thread. */
final class CommandActionTask implements Runnable {
	private final CommandCanvas canvas;
	private final MenuItem item;

	CommandActionTask(CommandCanvas canvas, MenuItem item) {
		this.canvas = canvas;
		this.item = item;
	}

	public final void run() {
		BaseScreen screen = Navigation.getInstance().getCurrent();
		if (screen != null) {
			screen.dispatchCommand(this.item);
		}
	}
}
