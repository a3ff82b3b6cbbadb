package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Plays the sound of a sound sticker (kinds 4, 5, 6) from the sticker set's folder; one at a time.
 */
public final class MediaPlayback extends MediaBase implements PlayerListener {
	private static MediaPlayback instance = null;

	private PlayerEventListener playerListener = null;

	private MediaPlayback() {
		super(null);
	}

	public static synchronized MediaPlayback getInstance() {
		if (instance == null) {
			instance = new MediaPlayback();
		}
		return instance;
	}

	public static synchronized void releaseInstance() {
		if (instance != null) {
			instance.close();
		}
		instance = null;
	}

	public static void stopAll() {
		releaseInstance();
	}

	public final void setCallback(Callback callback) {
		this.callback = callback;
	}

	public final void setPlayerListener(PlayerEventListener listener) {
		this.playerListener = listener;
	}

	public final void setPlaybackListener(PlayerEventListener listener) {
		setPlayerListener(listener);
	}

	/** Sound file of a sticker: "<id>.amr" in the folder of its set. */
	static String getSoundPath(int id, short pkg) {
		return ErrorText.filePath(id, pkg, (byte) 0, ".amr");
	}

	public final void play(int id, short pkg, byte kind) {
		close();
		try {
			player = Manager.createPlayer(getSoundPath(id, pkg));
			player.addPlayerListener(this);
			player.realize();
			player.prefetch();
			player.start();
			setState(6);
			startTimer();
			if (playerListener != null) {
				playerListener.onStarted();
			}
		} catch (Exception e) {
			fail(e.toString());
		} catch (OutOfMemoryError e) {
			fail(e.toString());
		}
	}

	public final void pause() {
		if (player != null && getState() == 6) {
			try {
				player.stop();
				stopTimer();
				setState(4);
			} catch (Exception e) {
				fail(e.toString());
			}
		}
	}

	public final void resume() {
		if (player != null && getState() == 4) {
			try {
				player.start();
				setState(6);
				startTimer();
			} catch (Exception e) {
				fail(e.toString());
			}
		}
	}

	public final void stop() {
		if (player != null) {
			close();
			setState(1);
		}
	}

	public final void close() {
		stopTimer();
		if (player != null) {
			player.close();
			player = null;
			if (playerListener != null) {
				playerListener.onStopped();
			}
		}
	}

	private void fail(String error) {
		close();
		if (callback != null) {
			callback.onName(error);
		}
		setState(5);
	}

	public final void playerUpdate(Player source, String event, Object data) {
		if (event.equals("endOfMedia") || event.equals("deviceUnavailable") || event.equals("error")) {
			close();
			setState(event.equals("endOfMedia") ? 0 : 5);
		}
	}
}
