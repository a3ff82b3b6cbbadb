/*
 * Singleton that plays short MIDI notification sounds through the Mobile Media API. Requests pass
 * through enqueue, which drops them while paused, when a deduplicating request matches the current
 * id, or when the queue is non-empty or AudioPlayer.isPlaying() is true. It starts playNext only
 * when no player exists. Id 1 plays the message sound and id 2 the beep. When a sound ends or
 * fails, playerUpdate calls stopPlayer, which frees the player and moves to the next queued id;
 * stopAll clears everything without moving on.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class MidiPlayer implements PlayerListener {

    /**
     * Created on the first getInstance call.
     */
    private static MidiPlayer instance;
    /**
     * Pending sound ids, held as Integer objects.
     */
    private Vector queue;
    /**
     * Id of the sound now playing; it is 0 before any playback and -1 after a stop.
     */
    private int current;
    /**
     * Non-null while a sound is set up; enqueue starts playback only when this is null.
     */
    private Player player;
    private boolean paused = false;

    public MidiPlayer() {
        this.player = null;
        this.queue = new Vector();
        this.queue.removeAllElements();
        this.player = null;
    }

    public static MidiPlayer getInstance() {
        if (instance == null) {
            instance = new MidiPlayer();
        }
        return instance;
    }

    /**
     * Message sound, queued even if it is already the current one.
     */
    public final void playOnce() {
        enqueue(1, false);
    }

    /**
     * Message sound, skipped if it is already current.
     */
    public final void playLoop(boolean q) {
        enqueue(1, true);
    }

    /**
     * Beep sound, skipped if it is already current.
     */
    public final void playOther(boolean q) {
        enqueue(2, true);
    }

    public final void stop() {
        stopAll();
    }

    /** While paused (the microphone records), notification sounds are dropped. */
    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * For example, playLoop while id 1 is playing returns at once, while playOnce adds 1 only if
     * the queue is empty and AudioPlayer is idle.
     */
    private void enqueue(int id, boolean dedupe) {
        if (this.paused) {
            return;
        }
        if (dedupe) {
            if (this.current == id) {
                return;
            }
        }
        if (this.queue.size() <= 0) {
            if (!AudioPlayer.isPlaying()) {
                this.queue.addElement(new Integer(id));
            }
        }
        // Playback starts only when no player exists, so one sound plays at a time; queued ids
        // wait for stopPlayer to call playNext.
        if (this.player == null) {
            playNext();
        }
    }

    /**
     * With an empty queue, any player is released and the field is left null so that the next
     * enqueue starts playback.
     */
    private void playNext() {
        if (!this.queue.isEmpty()) {
            this.current = ((Integer) this.queue.elementAt(0)).intValue();
            this.queue.removeElementAt(0);
            if (this.current == 1) {
                startPlayer(AppStore.messageSoundPath);
            } else if (this.current == 2) {
                startPlayer(AppStore.beepSoundPath);
            }
        } else {
            if (this.player != null) {
                this.player.deallocate();
                this.player.close();
            }
            this.player = null;
        }
    }

    /**
     * The player is realized and prefetched before the volume control is set to
     * AppStore.maxPercent and playback starts; any exception goes to stopPlayer, which moves on to
     * the next queued id.
     */
    private void startPlayer(String res) {
        try {
            // State 0 is Player.CLOSED, so a previous player that is still open is stopped first.
            if (this.player != null && this.player.getState() != 0) {
                stopPlayer();
            }
            this.player = Manager.createPlayer(getClass().getResourceAsStream(res), "audio/midi");
            this.player.addPlayerListener(this);
            this.player.realize();
            this.player.prefetch();
            Player p = this.player;
            int s = AppStore.maxPercent;
            if (p != null && p.getState() != 0) {
                ((VolumeControl) p.getControl("VolumeControl")).setLevel(s);
            }
            this.player.start();
        } catch (Exception e) {
            stopPlayer();
        }
    }

    /**
     * Frees the player, resets current, then calls playNext, so a finished sound chains to the
     * next queued id.
     */
    private void stopPlayer() {
        if (this.player != null) {
            this.player.deallocate();
            this.player.close();
        }
        this.current = -1;
        this.player = null;
        playNext();
    }

    /**
     * Does not call playNext, so nothing plays again until the next enqueue.
     */
    public final void stopAll() {
        if (!this.queue.isEmpty() || this.player != null) {
            this.queue.removeAllElements();
            if (this.player != null) {
                this.player.deallocate();
                this.player.close();
            }
            this.current = -1;
            this.player = null;
        }
    }

    /**
     * The error, deviceUnavailable, recordError and endOfMedia events all end the current sound in
     * the same way.
     */
    public final void playerUpdate(Player player, String evt, Object evtData) {
        if (evt.equals("error") || evt.equals("deviceUnavailable")) {
            stopPlayer();
        }
        if (evt.equals("recordError")) {
            stopPlayer();
        }
        if (evt.equals("endOfMedia")) {
            stopPlayer();
        }
    }
}
