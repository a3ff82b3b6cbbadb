/*
 * Declares media playback control: start, pause, rewind and seek, plus getters for position,
 * duration, volume, status, ids, error code and progress.
 */
package unnamed;

public interface MediaControl {
    public abstract void pause();

    public abstract int getPosition();

    public abstract int getDuration();

    public abstract int getVolume();

    public abstract void rewind();

    public abstract int getStatus();

    public abstract void start();

    public abstract void seekTo(int i);

    public abstract int getRequestId();

    public abstract int getId();

    public abstract int getErrorCode();

    public abstract int getProgress();
}
