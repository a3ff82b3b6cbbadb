package unnamed;

/**
 * Told when a sticker sound starts and when it stops (end of the sound, error or stop).
 */
interface PlayerEventListener {
	void onStarted();

	void onStopped();
}
