/*
 * Immutable pair of a timestamp and an index, read through two getters.
 */
package unnamed;

final class TimedKey {

    private long timestamp;
    private int index;

    public TimedKey(UploadServers display, long timestamp, int index, int value) {
        this.timestamp = timestamp;
        this.index = index;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final int getIndex() {
        return this.index;
    }
}
