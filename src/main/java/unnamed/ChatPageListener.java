package unnamed;

/** Puts a read/seen receipt on a stored message and on its copy in a loaded conversation. */
final class ChatPageListener implements PacketCallback {
	private final ChatStore store;

	ChatPageListener(ChatStore store) {
		this.store = store;
	}

	public final void onPageRead(long id, byte[] data, int op) {
		Message message = null;
		try {
			message = Message.fromBytes(data);
		} catch (DeletedRecordException e) {
		}
		if (message == null) {
			return;
		}
		int code = op == -106 ? -32 : -24;
		ItemHistory history = this.store.getMessage(message.isOutgoing() ? message.getTargetId() : message.getOwnId());
		Message shown;
		if (history != null && (shown = history.find(message.getRecordId())) != null) {
			shown.setActionCode(code);
		}
		message.setActionCode(code);
		DiskPageCache.getInstance().insertWrite(id, message.toBytes());
	}
}
