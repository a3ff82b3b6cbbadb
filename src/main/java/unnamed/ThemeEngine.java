package unnamed;

/** The look in use: check box icons and whether components animate. */
public final class ThemeEngine {

	private boolean animated;

	ThemeEngine() {
	}

	/** The check boxes draw these for their two states. */
	public final void setIcons(Bitmap checked, Bitmap unchecked) {
		ContentItem.setIcons(checked, unchecked);
	}

	public final void setAnimated(boolean animated) {
		this.animated = animated;
	}

	public final boolean isAnimated() {
		return this.animated;
	}
}
