/*
 * Runnable that frees the owner's memory, adds the text with code -204 and a server-adjusted
 * timestamp to the current conversation, then dispatches chat requests.
 */
package unnamed;

final class SendMessageTask implements Runnable {
	private final String text;
	private final FileChooserScreen owner;

	SendMessageTask(FileChooserScreen owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	public final void run() {
		this.owner.releaseMemory();
		ChatStore.addMessage(AppStore.fullName, AppStore.userId, AppStore.getCurrentConversationId(), MediaTime.toServerSeconds(System.currentTimeMillis() / 1000L), -204, this.text);
		ChatManager.getInstance().dispatchRequest();
	}
}
