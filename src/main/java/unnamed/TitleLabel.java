package unnamed;

/**
 * The caption over a photo in a chat bubble: text, a time subtitle, the photo's
 * thumbnail, and the loading or failed state of its download.
 */
public class TitleLabel extends BaseItem {
	private String subtitle;
	private Bitmap image;
	private boolean loading;
	private boolean error;

	public TitleLabel(PhotoPanel owner) {
		this.setFocusable(false);
	}

	/** Placement of the caption within its bubble. */
	public final Style getConstraints() {
		return this.getStyle();
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final void setImage(Bitmap image) {
		this.image = image;
	}

	public final void setLoading(boolean loading) {
		this.loading = loading;
	}

	public final void setError(boolean error) {
		this.error = error;
	}

	public void paint(CanvasPainter painter) {
		int x = this.getX();
		int y = this.getY();
		if (this.image != null) {
			painter.drawImage(this.image, x, y);
			y += this.image.getHeight() + 2;
		}
		if (this.loading) {
			Bitmap frame = Assets.loadingFrames[(int) (System.currentTimeMillis() / 300 % Assets.loadingFrames.length)];
			painter.drawImage(frame, x, y);
		} else if (this.error) {
			painter.drawImage(Assets.getIcon("6"), x, y);
		}
		super.paint(painter);
		if (this.subtitle != null) {
			painter.setFont(Assets.tinyFont);
			painter.setColor(8421504);
			painter.drawStringAt(this.subtitle, x, this.getY() + this.getHeight() - Assets.tinyFont.getHeight());
		}
	}

	public boolean isDirty() {
		return this.loading || super.isDirty();
	}
}
