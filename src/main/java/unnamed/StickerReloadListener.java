package unnamed;

import java.util.Vector;

/**
 * Sets stored on the phone, read when the server catalog is already cached: both are shown.
 */
final class StickerReloadListener implements ResultListener3 {
    private final StickerCategoryScreen owner;

    StickerReloadListener(StickerCategoryScreen owner) {
        this.owner = owner;
    }

    public final void onResult(Vector items, int token) {
        this.owner.loadedItems = items;
        this.owner.setItems(CategoryLoadCallback.ofGroup(ResponseCache.getInstance().getTags(), this.owner));
    }
}
