/*
 * Task that shows a scaled copy of an image in the owner's footer label and then asks the owner to
 * pick a preview image.
 */
package unnamed;

/**
 * Image set runnable.
 */
final class ImageSetRunnable implements Runnable {
    private final Bitmap image;
    private final StickerEditScreen owner;

    ImageSetRunnable(StickerEditScreen owner, Bitmap image) {
        this.owner = owner;
        this.image = image;
    }

    public final void run() {
        if (this.image != null) {
            // The footer shows the image at 35 by 35.
            Bitmap smallOpt = this.image.scale(35, 35);
            StickerEditScreen.getFooterLabel(this.owner).setImage(smallOpt);
        }
        // Runs even when no image was given.
        this.owner.pickPreviewImage();
    }
}
