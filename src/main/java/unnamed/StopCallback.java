package unnamed;

/** Sticker animation states: playing (-100), paused (-101), or ended (play state back to -154). */
final class StopCallback implements Callback {
	private final Message message;

	StopCallback(Message message) {
		this.message = message;
	}

	public final void onSelect(int state) {
		if (state == 6) {
			Message.setMode(this.message, -100);
		} else {
			Message.setMode(this.message, -101);
			if (state != 4) {
				this.message.setPlayState(-154);
			}
		}
		this.changed();
	}

	public final void onName(String error) {
		Message.setMode(this.message, -101);
		this.message.setPlayState(-154);
		this.changed();
	}

	public final void onValue(long position) {
	}

	private void changed() {
		if (this.message.listener != null) {
			this.message.listener.onEvent(3, this.message.getRecordId(), 0);
		}
	}
}
