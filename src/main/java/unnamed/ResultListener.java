package unnamed;

/**
 * Puts a loaded image into the screen's preview, or an error text if loading failed.
 */
final class ResultListener implements Paintable2 {
    private final StickerEditScreen owner;

    ResultListener(StickerEditScreen owner) {
        this.owner = owner;
    }

    public final void onImageLoaded(String url, Bitmap bitmap) {
        // A null bitmap leaves the preview as it was.
        if (bitmap != null) {
            StickerEditScreen.getPreview(this.owner).setImage(bitmap);
        }
    }

    public final void onImageError(String url) {
        // The image is cleared before the error text is shown, then the preview is refreshed. The
        // url is not used.
        StickerEditScreen.getPreview(this.owner).setImage((Bitmap) null);
        StickerEditScreen.getPreview(this.owner).setText(Strings.get(38));
        StickerEditScreen.getPreview(this.owner).refresh();
    }
}
