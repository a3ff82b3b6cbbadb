/*
 * Non-focusable header row whose title is indented by two spaces. It paints a light gray outline
 * across the whole display width with gray text vertically centred at x 5. Its selected style is
 * the same object as its normal style, so focus does not change how it looks.
 */
package unnamed;

final class HeaderLabel2 extends BaseItem {

	public HeaderLabel2(CommentItem owner, String title) {
		super("  " + title);
		setStyle(ItemContext.headerLook);
		getStyle().setTransparency(0);
		getStyle().setPadding(0, 0, 0, 0);
		setFocusable(false);
		setSelectedStyle(getStyle());
	}

	public final void paint(CanvasPainter g) {
		g.setColor(0xEAEAEA);
		g.drawRect(0, getY(), AppStore.displayWidth, getHeight());
		g.setFont(Assets.normalFont);
		g.setColor(0x808080);
		if (text != null) g.drawStringAt(text, 5, getY() + (getHeight() - g.getFont().getHeight()) / 2);
	}
}
