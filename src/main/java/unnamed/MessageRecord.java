package unnamed;

/**
 * One entry of the image cache's file index: last use, file (relative to the cache folder or a full url)
 * and the time the file was stored.
 */
final class MessageRecord {
    private final ImageCache cache;
    private final long timestamp;
    private final String text;
    private final long senderId;

    MessageRecord(ImageCache cache, long timestamp, String text, long senderId) {
        this.cache = cache;
        this.timestamp = timestamp;
        this.text = text;
        this.senderId = senderId;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getText() {
        return this.text;
    }

    public final long getSenderId() {
        return this.senderId;
    }
}
