package unnamed;

/** Told when the cached member list of a chat room changes. */
public interface CacheUpdateListener {
    void onCacheUpdated();
}
