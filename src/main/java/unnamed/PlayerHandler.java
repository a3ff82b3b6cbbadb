package unnamed;

/** Puts a sound sticker's row back to "play" when its sound stops. */
final class PlayerHandler implements PlayerEventListener {
	private final Message message;

	PlayerHandler(Message message) {
		this.message = message;
	}

	public final void onStarted() {
	}

	public final void onStopped() {
		this.message.setPlayState(-154);
		if (this.message.listener != null) {
			this.message.listener.onEvent(3, this.message.getRecordId(), 0);
		}
	}
}
