package unnamed;

final class Refresher implements Runnable {
	private final MainScreen screen;

	Refresher(MainScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		this.screen.refresh();
	}
}
