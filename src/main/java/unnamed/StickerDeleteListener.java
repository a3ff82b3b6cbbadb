package unnamed;

/** Confirmation of deleting a sticker set: yes deletes it from the phone. */
final class StickerDeleteListener implements KeyListener2 {
    private final StickerEditScreen owner;

    StickerDeleteListener(StickerEditScreen owner) {
        this.owner = owner;
    }

    public final void onPress(int keyCode) {
        this.owner.finishEditing(false);
    }

    public final void onRelease(int keyCode) {
    }
}
