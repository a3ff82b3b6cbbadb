/*
 * A Runnable that calls refresh on the FriendProfileForm it was given.
 */
package unnamed;

final class FriendProfileRefreshTask implements Runnable {

	private final FriendProfileForm form;

	FriendProfileRefreshTask(FriendProfileForm f) {
		this.form = f;
	}

	public void run() {
		this.form.refresh();
	}
}
