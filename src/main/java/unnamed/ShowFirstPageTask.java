/*
 * Marks the grid as loading and reloads it; when it has items, focuses the first cell and prompts
 * loading from 0.
 */
package unnamed;

final class ShowFirstPageTask implements Runnable {

    private final PhotoGrid photoGrid;

    ShowFirstPageTask(PhotoGrid photoGrid) {
        this.photoGrid = photoGrid;
    }

    public final void run() {
        this.photoGrid.setLoading(true);
        this.photoGrid.reload();
        boolean hasItems = this.photoGrid.getItemCount() > 0;
        if (hasItems) {
            this.photoGrid.getCell(0).requestFocus();
            try {
                // Any exception from promptLoad is discarded, so the run ends normally after
                // focusing.
                this.photoGrid.promptLoad(0);
            } catch (Exception e) {
            }
        }

    }
}
