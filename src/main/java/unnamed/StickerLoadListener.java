package unnamed;

import java.util.Vector;

/**
 * Sets stored on the phone, read before the server catalog is known: kept, then the
 * catalog is requested (packet 171).
 */
final class StickerLoadListener implements ResultListener3 {
    private final StickerCategoryScreen owner;

    StickerLoadListener(StickerCategoryScreen owner) {
        this.owner = owner;
    }

    public final void onResult(Vector items, int token) {
        this.owner.loadedItems = items;
        RequestPacket request = RequestPacket.createProfilePacket(0L, 1, this.owner.loadCallback);
        StickerCategoryScreen.setPendingId(this.owner, request.getSequence());
        JobRunner.getInstance().submit(request);
    }
}
