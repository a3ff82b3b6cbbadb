/*
 * Records AMR audio from the device capture player, reporting errors through the callback and
 * progress through numeric states held by the base class. prepare must come first: it creates and
 * realizes the player and fetches its RecordControl. start then begins recording and the timer,
 * stop commits the recording and releases the player's resources, and close discards the player.
 * playerUpdate reacts to the player's own record and device events.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.RecordControl;

public final class AudioRecorder extends MediaBase implements PlayerListener {
	/**
	 * Built from the fileconn.dir.recordings property plus "temp.amr". If the property is absent,
	 * StringBuffer appends the text "null".
	 */
	private static String tempFilePath = new StringBuffer().append(System.getProperty("fileconn.dir.recordings")).append("temp.amr").toString();

	private RecordControl recordControl = null;

	private String recordLocation = tempFilePath;

	private int unusedState = 0;

	private static AudioRecorder instance = null;

	public AudioRecorder(Callback callback) {
		super(callback);
	}

	public static void resetInstance() {
		instance = null;
	}

	/**
	 * Reports support unless the property is exactly "false", so a device that leaves it unset
	 * counts as supported.
	 */
	public static boolean isSupported() {
		return !"false".equals(System.getProperty("supports.audio.capture"));
	}

	public final void prepare() {
		if(player == null) {
			try {
				player = Manager.createPlayer("capture://audio?audio_enc=amr");
				player.addPlayerListener(this);
				setState(1);
				player.realize();
				recordControl = (RecordControl)player.getControl("RecordControl");
			} catch(IOException e) {
				callback.onName(e.toString());
				setState(5);
			} catch(MediaException e) {
				callback.onName(e.toString());
				setState(5);
			} catch(RuntimeException e) {
				player = null;
				callback.onName(e.toString());
				setState(5);
			}
		}
	}

	public final void start() {
		if(player != null) {
			// In state 3, recording begins without setting a location. In any other state except
			// 2, recordLocation is applied first. State 2 returns at once, so a second start
			// during recording does nothing.
			if(getState() == 3) {
				if(player != null && getState() == 3) {
					try {
						recordControl.startRecord();
						player.start();
						setState(2);
						startTimer();
					} catch(MediaException e) {
						callback.onName(e.toString());
						setState(5);
					} catch(OutOfMemoryError e) {
						stop();
					}
				}
			} else {
				if(getState() == 2) {
					return;
				}
				try {
					if(recordControl != null) {
						recordControl.setRecordLocation(recordLocation);
						recordControl.startRecord();
						if(player != null) {
							player.start();
						}
						setState(2);
						startTimer();
					}
				} catch(IOException e) {
					callback.onName(e.toString());
					setState(5);
				} catch(SecurityException e) {
					// A SecurityException sets state 7 instead of 5 and sends nothing to the
					// callback.
					setState(7);
				} catch(MediaException e) {
					callback.onName(e.toString());
					setState(5);
				} catch(OutOfMemoryError e) {
					stop();
				} catch(Exception e) {
					callback.onName(e.toString());
					setState(5);
				}
			}
		} else {
			setState(5);
		}
	}

	public final void stop() {
		if(player != null) {
			synchronized(player) {
				// Acts only in state 2. The state moves to 4 before commit and ends at 1 once the
				// player is stopped and deallocated.
				if(getState() == 2) {
					try {
						setState(4);
						stopTimer();
						recordControl.commit();
						player.stop();
						player.deallocate();
						setState(1);
					} catch(MediaException e) {
						callback.onName(e.toString());
						setState(5);
					} catch(Exception e) {
						callback.onName(e.toString());
						setState(5);
					}
				}
			}
		}
	}

	public final void close() {
		if(player != null) {
			player.close();
			player = null;
			setState(0);
		}
	}

	public final void setLocation(String location) {
		recordLocation = location;
	}

	public final void playerUpdate(Player player, String event, Object data) {
		if(event.equals("recordError")) {
			callback.onName((String)data);
			setState(5);
		} else if(event.equals("deviceUnavailable")) {
			callback.onName(new StringBuffer().append((String)data).append("unavailable").toString());
			setState(5);
		} else if(event.equals("recordStopped") && getState() == 2) {
			try {
				setState(4);
				stopTimer();
				// Unlike stop, this path neither commits nor sets state 1, so the state stays at
				// 4.
				this.player.stop();
				this.player.deallocate();
			} catch(MediaException e) {
				callback.onName(e.toString());
				setState(5);
			}
		}
	}

	public final long getDuration() {
		return mediaTime;
	}

	public final void setMaxDuration(long maxDuration) {
		this.maxDuration = maxDuration;
	}
}
