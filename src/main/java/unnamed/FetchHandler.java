package unnamed;

/** Progress and result of a media download: on success the message points at the saved file (-17), else -16. */
final class FetchHandler implements EventListener2 {
	private final Message message;

	FetchHandler(Message message) {
		this.message = message;
	}

	public final void onNamedEvent(String url, int width, String savedPath) {
		Message m = this.message;
		Message.clearUploader(m, null);
		m.progress = 0;
		m.setUrl(savedPath);
		m.setActionCode(-17);
		this.done();
	}

	public final void onTimedEvent(long loaded, long total) {
		Message m = this.message;
		m.progress = total > 0L ? (int) (loaded * 100L / total) : 0;
		if (m.listener != null) {
			m.listener.onEvent(2, m.getRecordId(), 0);
			m.listener.onClose();
		}
	}

	public final void onCodedEvent(String url, int style, int code) {
		Message m = this.message;
		Message.clearUploader(m, null);
		m.progress = 0;
		m.errorCode = code;
		m.setActionCode(-16);
		this.done();
	}

	private void done() {
		Message.resetRecord(this.message);
		if (this.message.listener != null) {
			this.message.listener.onEvent(2, this.message.getRecordId(), 0);
			this.message.listener.onClose();
		}
		if (Message.getDoneListener(this.message) != null) {
			Message.getDoneListener(this.message).onFinished(this.message);
		}
	}
}
