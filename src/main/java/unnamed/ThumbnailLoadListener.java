package unnamed;

/** Puts the downloaded photo thumbnail into the comment screen's main panel. */
final class ThumbnailLoadListener implements Paintable2 {
    private final CommentScreen screen;

    ThumbnailLoadListener(final CommentScreen screen) {
        this.screen = screen;
    }

    public final void onImageLoaded(final String url, final Bitmap image) {
        if (image != null) {
            CommentScreen.setThumbnail(this.screen, image);
        }
    }

    public final void onImageError(final String url) {
    }
}
