package unnamed;

/** The look in use: check box icons and whether components animate. */
public final class ThemeEngine {

	private Bitmap checkedIcon;
	private Bitmap uncheckedIcon;
	private boolean animated;

	ThemeEngine() {
	}

	public final void setIcons(Bitmap checked, Bitmap unchecked) {
		this.checkedIcon = checked;
		this.uncheckedIcon = unchecked;
	}

	public final Bitmap getCheckedIcon() {
		return this.checkedIcon;
	}

	public final Bitmap getUncheckedIcon() {
		return this.uncheckedIcon;
	}

	public final void setAnimated(boolean animated) {
		this.animated = animated;
	}

	public final boolean isAnimated() {
		return this.animated;
	}
}
