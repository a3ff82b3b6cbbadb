/*
 * Reloads the photo grid, then prompts loading from position 0.
 */
package unnamed;

final class ReloadTask2 implements Runnable {

    private final PhotoGrid photoGrid;

    ReloadTask2(PhotoGrid photoGrid) {
        this.photoGrid = photoGrid;
    }

    public final void run() {
        this.photoGrid.reload();
        this.photoGrid.promptLoad(0);
    }
}
