package unnamed;

final class ContactSaveListener implements Callback {

	private final FetchRunnable owner;

	ContactSaveListener(FetchRunnable r) {
		this.owner = r;
	}

	public void onResult(String key, Bitmap image) {
		if (image != null) {
			FetchRunnable.getOwner(this.owner).setImage(image);
		}
	}

	public void onError(String message) {
		FetchRunnable.getOwner(this.owner).save();
	}
}
