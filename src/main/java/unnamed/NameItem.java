package unnamed;

/** Title line of the sound-sticker preview. */
final class NameItem extends BaseItem {

    NameItem(MessageScreen screen, String title) {
        super(title);
    }
}
