package unnamed;

/** Puts the downloaded own avatar on the account tab. */
final class PhotoCallback implements Paintable2 {
    private final HomeScreen owner;

    PhotoCallback(HomeScreen owner) {
        this.owner = owner;
    }

    public final void onImageLoaded(String url, Bitmap image) {
        if (image != null && HomeScreen.getAvatar(owner) != null) {
            HomeScreen.getAvatar(owner).setImage(image.scale(65, 65));
            owner.repaint();
        }
    }

    public final void onImageError(String url) {
    }
}
