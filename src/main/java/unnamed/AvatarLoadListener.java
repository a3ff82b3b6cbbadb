package unnamed;

/** Puts the downloaded avatar of the photo's owner into the comment screen's header. */
final class AvatarLoadListener implements Paintable2 {
    private final CommentScreen screen;

    AvatarLoadListener(final CommentScreen screen) {
        this.screen = screen;
    }

    public final void onImageLoaded(final String url, final Bitmap image) {
        if (image != null) {
            CommentScreen.setAvatar(this.screen, image);
        }
    }

    public final void onImageError(final String url) {
        this.screen.downloading = false;
        if (this.screen.pendingLayout) {
            this.screen.layoutContent();
        }
    }
}
