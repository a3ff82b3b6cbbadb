/*
 * Runnable that calls refresh on the given friend list screen when it runs.
 */
package unnamed;

final class Refresher implements Runnable {
	private final FriendListScreen4 screen;

	Refresher(FriendListScreen4 screen) {
		this.screen = screen;
	}

	public final void run() {
		this.screen.refresh();
	}
}
