/*
 * Forwards image-load results for one grid cell to PhotoGrid.onImageLoaded without changing them.
 * It passes the cell and its index so the grid knows which slot to fill, and reports a load error
 * as a null image.
 */
package unnamed;

final class ErrorCallback implements Paintable2 {

    private final AvatarCell cell;
    private final int cellIndex;
    private final PhotoGrid photoGrid;

    ErrorCallback(PhotoGrid photoGrid, AvatarCell cell, int cellIndex) {
        this.photoGrid = photoGrid;
        this.cell = cell;
        this.cellIndex = cellIndex;
    }

    public final void onImageLoaded(String url, Bitmap image) {
        this.photoGrid.onImageLoaded(cell, cellIndex, image);
    }

    public final void onImageError(String url) {
        this.photoGrid.onImageLoaded(cell, cellIndex, null);
    }
}
