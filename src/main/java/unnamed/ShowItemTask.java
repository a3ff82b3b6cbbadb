/*
 * Focuses the photo grid cell at the stored index, and skips any index outside 0..itemCount-1.
 */
package unnamed;

final class ShowItemTask implements Runnable {

    private final int index;
    private final PhotoGrid photoGrid;

    ShowItemTask(PhotoGrid photoGrid, int index) {
        this.photoGrid = photoGrid;
        this.index = index;
    }

    public final void run() {
        boolean nonNegative = this.index >= 0;
        if (nonNegative) {
            // With 5 items, index 4 is focused, while 5 or -1 does nothing.
            boolean inRange = this.index < this.photoGrid.getItemCount();
            if (inRange) {
                this.photoGrid.getCell(this.index).requestFocus();
            }
        }

    }
}
