/*
 * Listener that filters a received vector of sticker categories down to those of type 3 and stores
 * the result through the owner's getOwner accessor as the new item list.
 */
package unnamed;

import java.util.Vector;

/**
 * Passes only the items of type 3 on to the owner.
 */
final class FilterListener implements ResultListener3 {
    private final FetchTask owner;

    FilterListener(FetchTask owner) {
        this.owner = owner;
    }

    public final void onResult(Vector items, int count) {
        // A null or empty result still replaces the items, with an empty vector rather than null.
        if (items == null || items.isEmpty()) {
            FetchTask.getOwner(this.owner).setItems(new Vector());
            return;
        }
        Vector stickerItems = new Vector();
        for (int i = 0; i < items.size(); i++) {
            // Every element must be a StickerCategory, otherwise the cast throws.
            StickerCategory catItem = (StickerCategory) items.elementAt(i);
            if (catItem.getType() == 3) {
                stickerItems.addElement(catItem);
            }
        }
        FetchTask.getOwner(this.owner).setItems(stickerItems);
    }
}
