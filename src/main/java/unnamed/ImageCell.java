package unnamed;

/** The photo itself in a chat photo bubble, placed by its style like the caption over it. */
public final class ImageCell extends BaseItem {

	public ImageCell(PhotoPanel owner) {
		this.setFocusable(false);
	}

	/** Placement of the photo within its bubble. */
	public final Style getConstraints() {
		return this.getStyle();
	}
}
