package unnamed;

final class MainScreenRefreshTask implements Runnable {

	private final MainScreen screen;

	MainScreenRefreshTask(MainScreen s) {
		this.screen = s;
	}

	public void run() {
		this.screen.refresh();
	}
}
