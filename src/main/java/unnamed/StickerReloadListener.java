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
        Vector tags = ResponseCache.getInstance().getTags();
        Vector catalog = new Vector();
        for (int i = 0; tags != null && i < tags.size(); i++) {
            // the sets of the group this store page shows
            if (((StickerCategory) tags.elementAt(i)).getGroupId() == StickerCategoryScreen.getGroupId(this.owner)) {
                catalog.addElement(tags.elementAt(i));
            }
        }
        this.owner.setItems(catalog);
    }
}
