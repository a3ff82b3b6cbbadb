package unnamed;

/**
 * When the screen is shown: the first time it loads its rows; the list takes the focus.
 */
final class EnterListener implements Runnable {
    private final StickerCategoryScreen owner;

    EnterListener(StickerCategoryScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.loadInitialData();
        StickerCategoryScreen.getItemList(this.owner).requestFocus();
    }
}
