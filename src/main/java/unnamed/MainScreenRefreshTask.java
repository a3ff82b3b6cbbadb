/*
 * A Runnable that calls refresh on the FriendListScreen4 it was given.
 */
package unnamed;

final class MainScreenRefreshTask implements Runnable {

	private final FriendListScreen4 screen;

	MainScreenRefreshTask(FriendListScreen4 s) {
		this.screen = s;
	}

	public void run() {
		this.screen.refresh();
	}
}
