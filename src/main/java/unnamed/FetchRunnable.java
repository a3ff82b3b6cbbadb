/*
 * Background task that downloads the image of the owner's sticker category into the cache
 * directory and passes a non-null result to the owner's sendRequest.
 */
package unnamed;

/**
 * Fetch runnable.
 */
final class FetchRunnable implements Runnable {
    private final StickerEditScreen owner;

    FetchRunnable(StickerEditScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        // A ContactSaveListener built around this task receives the download callbacks and can
        // reach the owner through getOwner.
        Bitmap smallBitmap = Downloader.getInstance().download(StickerEditScreen.getStickerCategory(this.owner).getUrl(), -1, 100, AppStore.cacheDir, new ContactSaveListener(this));
        // A null result sends nothing.
        if (smallBitmap != null) {
            this.owner.sendRequest(smallBitmap);
        }
    }

    /**
     * Get owner.
     */
    static StickerEditScreen getOwner(FetchRunnable runnable) {
        return runnable.owner;
    }
}
