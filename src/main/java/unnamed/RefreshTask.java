/*
 * Runnable that refreshes the owner screen's list each time it runs.
 */
package unnamed;

final class RefreshTask implements Runnable {
	private final FileChooserScreen owner;

	RefreshTask(FileChooserScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		FileChooserScreen.getList(owner).refresh();
	}
}
