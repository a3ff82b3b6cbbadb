package unnamed;

/**
 * Run on the display thread once recording has started: shows the overlay's first state.
 */
final class RecordTimerTask implements Runnable {
	private final VoiceRecordForm form;

	RecordTimerTask(VoiceRecordForm form) {
		this.form = form;
	}

	public final void run() {
		this.form.repaint();
	}
}
