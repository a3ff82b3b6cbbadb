package unnamed;

/** Opens a voice message's file in the player, sets its length, plays it and tells the queue. */
final class SaveThread extends Thread {
	private final Message message;

	SaveThread(Message message) {
		this.message = message;
	}

	public final void run() {
		Message m = this.message;
		AudioPlayer player = AudioPlayer.getInstance(Message.getStartListener(m));
		player.open(m.getUrl());
		Message.setRecorder(m, player);
		long duration = player.getDuration() / 1000L;
		Message.setDuration(m, duration);
		Message.setDurationText(m, formatTime(duration));
		player.play();
		Message.setMode(m, AudioPlayer.isPlaying() ? -100 : -101);
		if (Message.getActionListener(m) != null) {
			Message.getActionListener(m).onItemReady(m);
		}
	}

	/** "mm:ss" of a time in milliseconds. */
	static String formatTime(long millis) {
		long seconds = millis / 1000L;
		long minutes = seconds / 60L;
		seconds %= 60L;
		return (minutes < 10L ? "0" : "") + minutes + ":" + (seconds < 10L ? "0" : "") + seconds;
	}
}
