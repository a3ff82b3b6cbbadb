/*
 * Image-load callback for one PhotoGrid cell. It shrinks a loaded image to the grid's thumbSize
 * and then passes it, with the cell and its index, to PhotoGrid.onImageLoaded. Errors and null
 * images reach the grid as null without resizing.
 */
package unnamed;

final class ImageCallback implements Paintable2 {

    private final AvatarCell cell;
    private final int cellIndex;
    private final PhotoGrid photoGrid;

    ImageCallback(PhotoGrid photoGrid, AvatarCell cell, int cellIndex) {
        this.photoGrid = photoGrid;
        this.cell = cell;
        this.cellIndex = cellIndex;
    }

    public final void onImageLoaded(String url, Bitmap image) {
        if (image != null) {
            image = image.resize(this.photoGrid.thumbSize.getWidth(), this.photoGrid.thumbSize.getHeight());
        }
        this.photoGrid.onImageLoaded(cell, cellIndex, image);
    }

    public final void onImageError(String url) {
        this.photoGrid.onImageLoaded(cell, cellIndex, null);
    }
}
