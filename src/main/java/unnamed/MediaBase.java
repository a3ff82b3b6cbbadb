package unnamed;

import java.util.Timer;

import javax.microedition.media.Player;

/**
 * Base of the voice recorder and the players: the MMAPI player, its state (reported to the callback)
 * and a timer that reports the media time while it runs.
 */
public abstract class MediaBase {
	protected Player player = null;
	protected Callback callback;
	protected long maxDuration = Long.MAX_VALUE;
	protected long mediaTime = 0L;
	private int state = 0;
	private Timer timer = null;

	protected MediaBase(Callback callback) {
		this.callback = callback;
	}

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		this.state = state;
		if(callback != null) {
			callback.onSelect(state);
		}
	}

	protected final void startTimer() {
		stopTimer();
		mediaTime = 0L;
		timer = new Timer();
		timer.schedule(new MediaTimeTask(this), 0L, 500L);
	}

	protected final void stopTimer() {
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	protected final void startTracking() {
		startTimer();
	}

	protected final void stopTracking() {
		stopTimer();
	}

	public abstract void stop();
}
