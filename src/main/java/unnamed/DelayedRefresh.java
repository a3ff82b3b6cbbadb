/*
 * Runnable that flushes pending updates on the chat screen owning the given hint item.
 */
package unnamed;

final class DelayedRefresh implements Runnable {
	private final HintItem item;

	DelayedRefresh(HintItem item) {
		this.item = item;
	}

	public final void run() {
		PagingPanel.getChatScreen(HintItem.getOwner(this.item)).flushPending();
	}
}
