package unnamed;

/** Progress of a sticker set download: failure code, one item done of all, all done. */
public interface CacheListener {
    void onIndex(int code);

    void onRange(int current, int total);

    void onReady();
}
