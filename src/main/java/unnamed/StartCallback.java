package unnamed;

/** Voice message player states: playing (-100) or stopped (-101). */
final class StartCallback implements Callback {
	private final Message message;

	StartCallback(Message message) {
		this.message = message;
	}

	public final void onSelect(int state) {
		Message.setMode(this.message, state == 6 ? -100 : -101);
		this.changed();
	}

	public final void onName(String error) {
		Message.setMode(this.message, -101);
		this.changed();
	}

	public final void onValue(long position) {
		long left = Message.getDuration(this.message) - position / 1000L; // milliseconds less the player's microseconds
		Message.setDurationText(this.message, SaveThread.formatTime(left < 0L ? 0L : left));
		this.changed();
	}

	private void changed() {
		if (this.message.listener != null) {
			this.message.listener.onEvent(3, this.message.getRecordId(), 0);
		}
	}
}
