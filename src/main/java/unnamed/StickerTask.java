package unnamed;

/**
 * A job for the sticker database worker: 1 delete category, 2 query categories, 3 read sticker list,
 * 4 save user data, 5 save category, 6 save sticker list.
 */
final class StickerTask {
    private final StickerDbCache cache;
    private final byte[] data;
    private final int key;
    private final int token;
    private final byte type;
    private final ResultListener3 listener;
    private byte flag;

    StickerTask(StickerDbCache cache, byte[] data, int key, int token, byte type, ResultListener3 listener) {
        this.cache = cache;
        this.data = data;
        this.key = key;
        this.token = token;
        this.type = type;
        this.listener = listener;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final int getKey() {
        return this.key;
    }

    public final int getToken() {
        return this.token;
    }

    public final byte getType() {
        return this.type;
    }

    public final ResultListener3 getListener() {
        return this.listener;
    }

    public final void setFlag(byte flag) {
        this.flag = flag;
    }

    public final byte getFlag() {
        return this.flag;
    }
}
