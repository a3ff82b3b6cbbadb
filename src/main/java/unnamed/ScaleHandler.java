package unnamed;

/** Result of shrinking a photo before upload: upload the smaller copy, or the original when shrinking failed. */
final class ScaleHandler implements ResultListener5 {
	private final Message message;

	ScaleHandler(Message message) {
		this.message = message;
	}

	public final void onStart(ProtocolClient client) {
		String path = ((ImageScaleRequest) client).getOutputPath();
		Message.setTempPath(this.message, path);
		this.message.startDownloadTask(path, true);
	}

	public final void onComplete(ProtocolClient client) {
		this.fallBack();
	}

	public final void onCancel(ProtocolClient client) {
		this.fallBack();
	}

	// still waiting for the copy (not cancelled by the user): send the original file
	private void fallBack() {
		if (this.message.getActionCode() == -33) {
			this.message.setActionCode(-29);
			this.message.startDownloadTask(this.message.getUrl(), false);
		}
	}
}
