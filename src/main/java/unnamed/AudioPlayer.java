/*
 * Wraps one MMAPI Player behind a shared, lazily created instance, reports every failure as text
 * through the callback and publishes progress as a numeric state through setState. open creates,
 * realizes and prefetches the player; play starts it; stop and the end-of-media event stop and
 * deallocate it; close releases it. The states used are 0 after close, 1 while opening or after a
 * stop, 3 as a ready state that play checks, 4 while stopping, 5 on error and 6 while playing. The
 * static helpers read that state from the shared instance, and release closes it and clears the
 * reference so that the next getInstance builds a new one.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class AudioPlayer extends MediaBase implements PlayerListener {
   /**
    * The shared instance: null until getInstance runs, and null again after release.
    */
   private static AudioPlayer instance = null;

   private AudioPlayer(Callback callback) {
      super(callback);
   }

   /**
    * True only while the shared instance is in state 6, which play sets after a successful start;
    * false when there is no instance.
    */
   public static boolean isPlaying() {
      return instance != null ? instance.getState() == 6 : false;
   }

   /**
    * The reference is cleared even when there was no instance, so the next getInstance call
    * creates a new object with its own callback.
    */
   public static void release() {
      if (instance != null) {
         instance.close();
      }

      instance = null;
   }

   public static void stopAll() {
      release();
   }

   /**
    * Counts both 1 (opening or stopped) and 0 (closed) as idle; returns false when there is no
    * instance.
    */
   public static boolean isIdle() {
      return instance != null ? instance.getState() == 1 || instance.getState() == 0 : false;
   }

   /**
    * The callback is used only when the instance is first created; later calls return the existing
    * object and ignore their argument.
    */
   public static AudioPlayer getInstance(Callback callback) {
      if (instance == null) {
         instance = new AudioPlayer(callback);
      }

      return instance;
   }

   /**
    * Does nothing if a player already exists, so close has to run before another locator can be
    * loaded. State 1 is set before realize and prefetch, which complete the media setup before
    * returning. The VolumeControl result is discarded. An IOException, any other exception or an
    * OutOfMemoryError is reported through the callback by its toString, and the state becomes 5.
    */
   public final void open(String locator) {
      if (this.player == null) {
         try {
            this.player = Manager.createPlayer(locator);
            this.player.addPlayerListener(this);
            this.setState(1);
            this.player.realize();
            this.player.prefetch();
            this.player.getControl("VolumeControl");
            return;
         } catch (IOException e) {
            this.callback.onName(e.toString());
            this.setState(5);
         } catch (Exception e) {
            this.callback.onName(e.toString());
            this.setState(5);
         } catch (OutOfMemoryError e) {
            this.callback.onName(e.toString());
            this.setState(5);
         }
      }

   }

   /**
    * Both branches start the player, set state 6 and begin tracking; in state 6 nothing happens,
    * and with no player the state becomes 5. A start failure is reported through the callback and
    * sets 5.
    */
   public final void play() {
      if (this.player != null) {
         if (this.getState() == 3) {
            if (this.player != null && this.getState() == 3) {
               try {
                  this.player.start();
                  this.setState(6);
                  this.startTracking();
               } catch (Exception e) {
                  this.callback.onName(e.toString());
                  this.setState(5);
               } catch (OutOfMemoryError e) {
                  this.callback.onName(e.toString());
                  this.setState(5);
                  this.stop();
               }
            }
         } else if (this.getState() != 6) {

            try {
               this.player.start();
               this.setState(6);
               this.startTracking();
            } catch (Exception e) {
               this.callback.onName(e.toString());
               this.setState(5);
            } catch (OutOfMemoryError e) {
               this.callback.onName(e.toString());
               this.setState(5);
               this.stop();
            }
         }
      } else {
         this.setState(5);
      }

   }

   /**
    * Acts only while playing. State 4 is set before the stop calls and 1 after they succeed, so
    * the next play has to start a deallocated player; any failure leaves state 5.
    */
   public final void stop() {
      if (this.player != null && this.getState() == 6) {
         try {
            this.setState(4);
            this.player.stop();
            this.player.deallocate();
            this.stopTracking();
            this.setState(1);
         } catch (Exception e) {
            this.callback.onName(e.toString());
            this.setState(5);
         } catch (OutOfMemoryError e) {
            this.callback.onName(e.toString());
            this.setState(5);
         }
      }

   }

   /**
    * Tracking stops even when no player exists; state 0 is set only when a player was actually
    * closed.
    */
   public final void close() {
      this.stopTracking();
      if (this.player != null) {
         this.player.close();
         this.player = null;
         this.setState(0);
      }

   }

   /**
    * Returns 0 when there is no player; otherwise it returns the Player's own value, which MMAPI
    * gives as -1 when the duration is unknown.
    */
   public final long getDuration() {
      return this.player != null ? this.player.getDuration() : 0L;
   }

   /**
    * A deviceUnavailable event is reported as eventData followed by "unavailable" and sets state
    * 5. endOfMedia is handled only while in state 6: the player is stopped and deallocated, and
    * the finally block then releases the shared instance and publishes 4 after success or 5 after
    * an exception. The return in the OutOfMemoryError branch still runs the finally block, so
    * state 5 is published there too.
    */
   public final void playerUpdate(Player source, String event, Object eventData) {
      if (event.equals("deviceUnavailable")) {
         this.callback.onName((String)eventData + "unavailable");
         this.setState(5);
      } else if (event.equals("endOfMedia") && this.getState() == 6) {
         byte state = 0;

         try {
            this.player.stop();
            this.player.deallocate();
            this.stopTracking();
            state = 4;
         } catch (Exception e) {
            this.callback.onName(e.toString());
            state = 5;
         } catch (OutOfMemoryError e) {
            this.callback.onName(e.toString());
            state = 5;
            return;
         } finally {
            // release calls close on this object, which sets state 0 and nulls the player; the
            // setState that follows overrides that 0 with the outcome.
            release();
            this.setState(state);
         }
      }

   }
}
