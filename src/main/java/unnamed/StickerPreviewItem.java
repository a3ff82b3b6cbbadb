package unnamed;

/** Preview picture of a sticker set, centred in the set's screen. */
final class StickerPreviewItem extends BaseItem {

    StickerPreviewItem(StickerEditScreen owner) {
        getStyle().setAlignment(4);
    }
}
