/*
 * Image callback for a FetchRunnable's owner: a non-null image goes to sendRequest, a null one is
 * ignored, and an error calls pickPreviewImage.
 */
package unnamed;

final class ContactSaveListener implements Paintable2 {

	private final FetchRunnable owner;

	ContactSaveListener(FetchRunnable r) {
		this.owner = r;
	}

	public void onImageLoaded(String key, Bitmap image) {
		if (image != null) {
			FetchRunnable.getOwner(this.owner).sendRequest(image);
		}
	}

	public void onImageError(String message) {
		FetchRunnable.getOwner(this.owner).pickPreviewImage();
	}
}
