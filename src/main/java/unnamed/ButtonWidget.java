/*
 * Paints a button as a solid rounded block extending 5 px beyond the item bounds, with the item
 * text centred in white in the style's font.
 */
package unnamed;

final class ButtonWidget extends BaseItem {

	ButtonWidget(ReviewForm reviewForm, String text) {super(text);}

	public final void paint(CanvasPainter g) {
		g.setColor(0x415768);
		int x = getX() - 5;
		int w = getWidth() + 10;
		int y = getY() - 5;
		int h = getHeight() + 4;
		g.fillRect(x, y, w, h);
		g.fillRoundRect(x, y, w, h, 15, 15);
		g.drawRect(x, y + h - 3, w, 3);
		if (getText() != null) {
			g.setColor(0xFFFFFF);
			g.setFont(getStyle().getFont());
			// Text is centred inside the item bounds. Example: width 60 and text width 40 give an
			// x offset of (60 - 40) / 2 = 10.
			g.drawStringAt(getText(), getX() + (getWidth() - g.getFont().stringWidth(getText())) / 2, getY() + (getHeight() - g.getFont().getHeight()) / 2);
		}
	}
}
