package unnamed;

/** Puts the downloaded sticker image into the preview's content panel. */
final class StickerImageCallback implements Paintable2 {
    private final MessageScreen owner;

    StickerImageCallback(MessageScreen owner) {
        this.owner = owner;
    }

    public final void onImageLoaded(String url, Bitmap image) {
        if (image != null && MessageScreen.getContentPanel(this.owner) != null) {
            MessageScreen.getContentPanel(this.owner).setImage(image);
            this.owner.repaint();
        }
    }

    public final void onImageError(String url) {
    }
}
