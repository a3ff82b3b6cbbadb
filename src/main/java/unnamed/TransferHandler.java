package unnamed;

/** Result of a media upload: the message is then sent with the file's url, or marked failed (-28). */
final class TransferHandler implements UploadListener {
	private final Message message;

	TransferHandler(Message message) {
		this.message = message;
	}

	public final void onFailed(int code) {
		Message m = this.message;
		m.downloader = null;
		m.progress = 0;
		m.errorCode = code;
		m.setActionCode(-28);
		Message.resetRecord(m);
		this.done();
	}

	public final void onFinished(String fileUrl, String thumbUrl) {
		Message m = this.message;
		m.downloader = null;
		m.progress = 0;
		m.setBody(thumbUrl == null || thumbUrl.length() == 0 ? fileUrl : fileUrl + "?url_thumb=" + thumbUrl);
		m.setActionCode(-11);
		Message.resetRecord(m);
		this.done();
		RequestQueue2.getInstance().submit(m);
	}

	private void done() {
		if (this.message.listener != null) {
			this.message.listener.onEvent(3, this.message.getRecordId(), 0);
			this.message.listener.onClose();
		}
		if (Message.getDoneListener(this.message) != null) {
			Message.getDoneListener(this.message).onFinished(this.message);
		}
	}
}
