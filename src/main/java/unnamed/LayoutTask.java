package unnamed;

/**
 * After the rows are set: puts the cursor and the top row back where they were when the
 * screen was left, then forgets them.
 */
final class LayoutTask implements Runnable {
    private final StickerCategoryScreen owner;

    LayoutTask(StickerCategoryScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        HighlightListView list = StickerCategoryScreen.getItemList(this.owner);
        int pos = StickerCategoryScreen.getSavedPos(this.owner);
        if (pos > 0 && pos < list.getCount()) {
            list.setSelectedIndex(pos);
            list.setTopIndex(StickerCategoryScreen.getSavedScroll(this.owner));
        }
        StickerCategoryScreen.clearSavedPos(this.owner, 0);
        StickerCategoryScreen.clearSavedScroll(this.owner, 0);
        list.repaint();
    }
}
