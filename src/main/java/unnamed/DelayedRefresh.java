package unnamed;

final class DelayedRefresh implements Runnable {
	private final HintItem item;

	DelayedRefresh(HintItem item) {
		this.item = item;
	}

	public final void run() {
		if (ChatScreen.getPendingMessages(PagingPanel.getChatScreen(HintItem.getPanel(this.item))).hasNext()) {
			ChatScreen.showMessage(PagingPanel.getChatScreen(HintItem.getPanel(this.item)), (Message) ChatScreen.getPendingMessages(PagingPanel.getChatScreen(HintItem.getPanel(this.item)))
					.next());
		}

	}
}
