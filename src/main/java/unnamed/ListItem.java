/*
 * A single list cell reused for every row. getCell copies the position, trimmed label and
 * selection flag of a MenuItem into this container and returns it. paint then draws the 1-based
 * number, the label shortened to fit the width, and a triangle marker when the item is selected.
 */
package unnamed;

final class ListItem extends Container implements ImageListener {

	private int index = -1;
	private String text = "";
	private BaseItem rightPane;
	private boolean checked;
	private int itemCount;

	public final void paint(CanvasPainter g) {
		
		g.setColor(this.getStyle().getBackgroundColor());
		
		g.setColor(ListScreen.textColor);
		
		int x = getX() + 10;
		int y = getY() - 1;
		if (this.index != -1) {
			String s = new StringBuffer()
					.append(String.valueOf(this.index + 1)).append(". ")
					.toString();
			// Text is centred vertically by placing it half the gap between the row height and the
			// font's length() below the top.
			g.drawStringAt(s, x, y + (getRowHeight() - g.getFont().length()) / 2);
			
			// x moves past the number prefix so the label starts right after it.
			x += g.getFont().indexOf(s);
		}
		if ((this.text != null) && (!this.text.equals(""))) {
			int width;
			// shorten the text with "..." when it does not fit
			if ((width = g.getFont().indexOf(this.text)) > getContentWidth()) {
				// Example: label width 180 in a 150 px cell gives diff 30; with a "W" width of 10,
				// 3 characters are dropped and 3 more make room for "...". A 20-character label
				// keeps 14 characters. The result is written back to text.
				int diff = width - getContentWidth();
				int numChars = diff / g.getFont().indexOf("W");
				int i2 = this.text.length() - numChars;
				this.text = new StringBuffer().append(
						this.text.substring(0, i2 - 3)).append("...")
						.toString();
			}
			g.drawStringAt(this.text, x, y + (getRowHeight() - g.getFont().length()) / 2);
		}
		if (this.checked) {
			// The marker points right: its tip is 10 px from the right edge at mid-row, and its
			// base is 10 px further left and spans 5 px above and below.
			int y2 = y + getRowHeight() / 2;
			int x2 = getX() + getContentWidth() - 10;
			int x4 = x2;
			int y3 = y2;
			
			int x3 = x2 - 10;
			int y4 = y2 - 5;
			int y5 = y2 + 5;
			int x5 = x2 - 10;
			g.setColor(this.getStyle().getBackgroundColor());
			g.fillTriangle(x4, y3, x3, y4, x5, y5);
			
			g.drawLine(x3, y4, x5, y5);

			g.drawLine(x4, y3, x5, y5);
			g.drawLine(x4, y3, x3, y4);
		}
	}

	private int getRowHeight() {
		return getHeight();
	}

	private int getContentWidth() {
		return getWidth();
	}

	public ListItem(final ListScreen screen) {
		this.rightPane = new SideItem(this);
		this.checked = false;
		// The item count is taken once from the screen's list when the cell is built.
		this.itemCount = screen.items.size();
		// The cell is square, with both sides set to the screen's row size.
		this.setHeight(ListScreen.getRowSize());
		this.setWidth(ListScreen.getRowSize());
	}

	public final Component getCell(final ItemContext list, final Object item, final int index,
			final boolean selected, final boolean checked) {
		if (item instanceof MenuItem) {
			final MenuItem menuItem = (MenuItem) item;
			this.checked = menuItem.isSelected();
			// The style colour is white for the selected row and black otherwise.
			if (selected) {
				this.getStyle().setColor(0xffffff);
			} else {
				this.getStyle().setColor(0);
			}
			this.index = index;
			this.text = menuItem.getLabel().trim();
		}
		return this;
	}

	/**
	 * Returns the side item created in the constructor.
	 */
	public final Component getEmptyItem() {
		return this.rightPane;
	}	
}
