package unnamed;

/** What must reach the record stores before the application stops or the account changes. */
public final class PendingOp {
	private PendingOp() {
	}

	/** Writes the account, counters, sync state, settings, session and the chats that received messages to the record stores. */
	public static void flush() {
		ChatStore.getInstance().clearUser(AppStore.userId);
		AppStore.save();
		AppStore.saveCounters();
		AppStore.saveSyncState();
		AppStore.saveSettings();
		AppStore.saveToken();
		AppStore.saveUserTimers();
	}

	/** The user confirmed exit: stops the timers, saves and ends the MIDlet. */
	public static void reset() {
		App2.getInstance().shutdownTimers();
		flush();
		AppStore.midlet.notifyDestroyed();
	}

	/** Before activating again: stops the timers and drops the session token, so the next start asks for activation. */
	public static void prepare() {
		App2.getInstance().shutdownTimers();
		AppStore.accessToken = "";
		flush();
	}
}
