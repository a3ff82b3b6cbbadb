/*
 * Draws a form row: a frame with a label caption under it, an optional popup bitmap and left and
 * right icons. Inside the frame go a value string with its icon, and the owning ContactRowPanel's
 * prefix and status icons. setContent supplies the choices, the label and a Size2. The Size2's
 * width sets the frame width and its height sets the item's width and height; until then the item
 * is 70 px wide. Style mode 3 places the frame against the right side, while other modes indent it
 * from the left. An empty choices list gives one centred value line; otherwise the value line gets
 * a separator and the choice rows are drawn under it.
 */
package unnamed;

/**
 * Combo item - label, ui text and icon combination.
 */
public final class ComboItem extends Component {

	private int labelWidth;

	private Bitmap popup;

	private String label;

	private boolean showArrow;
	private boolean showMarker;
	private String value;
	private Bitmap valueIcon;
	private boolean hasIcon;

	public final void setShowArrow(boolean p) {
		showArrow = p;
	}

	public final void setShowMarker(boolean p) {
		showMarker = p;
		// Turning the marker on also turns the arrow off, while turning it off leaves the arrow as
		// it is; a later setShowArrow can turn the arrow back on.
		if (showMarker) {
			showArrow = false;
		}
	}
	/**
	 * Null until setContent runs, and while it is null defaultWidth stands in for the size.
	 */
	private Size2 model;
	private int defaultWidth;
	private ItemList choices;
	private final ContactRowPanel owner;

	public ComboItem(ContactRowPanel parent) {
		super();
		owner = parent;
		labelWidth = 0;
		popup = null;
		showArrow = true;
		showMarker = true;
		valueIcon = null;
		hasIcon = false;
		defaultWidth = 70;
		this.setFocusable(false);
		getStyle().setAlign((byte) 0);
		getFocusStyle().setAlign((byte) 0);
		getStyle().setMargin(0);
		getFocusStyle().setMargin(0);
		getStyle().setBorder(null);
		getFocusStyle().setBorder(null);
	}

	/**
	 * Sets item choices.
	 * @param items new choices
	 * @param label label text
	 * @param s item size
	 */
	public final void setContent(ItemList items, String label, Size2 s) {
		// Null choices leave every earlier setting untouched, including label and model.
		if (items == null) {
			return;
		}
		this.label = label;
		this.choices = items;
		this.model = s;
		setHeight(s.getHeight());
		// Width is taken from the height as well, so the item is square; the Size2 width becomes
		// the frame width (labelWidth) instead.
		setWidth(s.getHeight());
		this.labelWidth = s.getWidth();
	}

	public final int getWidth() {
		// getWidth and getContentWidth return the same value: the model's height, or defaultWidth
		// (70) before setContent.
		if (this.model == null) {
			return defaultWidth;
		} else {
			return model.getHeight();
		}
	}

	public final int getContentWidth() {
		if (this.model == null) {
			return defaultWidth;
		} else {
			return model.getHeight();
		}
	}

	public final Size2 getModel() {
		if (model == null) {
			// Without a model, each call returns a new display-wide Size2; it is not stored.
			return new Size2(AppStore.displayWidth, defaultWidth);
		}
		return model;
	}

	/**
	 * Draws the frame, the label and the selected value.
	 *
	 * @param g Graphics context to paint to
	 */
	public final void paint(CanvasPainter g) {
		if (g.getFont() != Assets.boldFont) {
			g.setFont(Assets.boldFont);
		}
		// Fills from the clip's top across the whole display width, starting left of the item by
		// its style indent, in whatever colour g currently holds.
		g.fillRect(getX() - getStyle().getIndent(1), g.getClipY(), AppStore.displayWidth, g.getHeight());
		int h = getHeight();
		// rowH below is worked out from this width: with a width of 80 and tinyFontHeight 12, rowH
		// = 80 - 1 - 12 - 10 - 5 = 52.
		int plus = getWidth();
		int lx = getX();
		int ly = getY();
		// height of the framed row without the caption below it
		int rowH = plus - 1 - Assets.tinyFontHeight - 10 - 5;
		if (getStyle().getMode() == 3) {
			// The frame's right edge lands at lx + h - 8, so the frame sits against the item's
			// right side whatever labelWidth is.
			int frameX = lx + (h - 8) - labelWidth;
			if (label != null && !label.equals("")) {
				// The caption box is the label's width in the current bold font plus 12 px, drawn
				// just under the frame at ly + rowH + 2.
				int lowX = g.getFont().indexOf(label) + 12;
				Widget.drawButton(g, label, frameX - 2, ly + rowH + 2, lowX, Assets.boldFont.length());
			}
			Widget.drawFrame(true, g, frameX, ly, labelWidth, rowH);
			Widget.drawBorder(3, h + 2, ly + 6, h + 2, ly + 16, h + 1 + 8, ly + 6, g);
			if (popup != null) {
				int popupX = frameX - popup.getWidth() - 2;
				int popupY = rowH + Assets.boldFont.length();
				g.drawImage(popup, popupX, popupY - popup.getHeight() / 2 - Assets.boldFont.length() - 1);
			}
			int markX = frameX - 2;
			if (showArrow) {
				Widget.drawIconLeft(g, markX, rowH + Assets.boldFont.length(), false);
			}
			if (showMarker) {
				Widget.drawIconRight(g, markX, rowH + Assets.boldFont.length(), false);
			}
			// Content (value icon and text) starts 4 px inside the frame.
			lx = frameX + 4;
		} else {
			// The frame starts 7 px in from the item's left and the caption is right-aligned to
			// the frame's right edge; content then starts a further 7 px in.
			lx += 7;
			if (label != null && !label.equals("")) {

				int lowX = g.getFont().indexOf(label) + 12;
				Widget.drawButton(g, label, lx + labelWidth - lowX, ly + rowH + 2, lowX, Assets.boldFont.length());

			}



			Widget.drawFrame(false, g, lx, ly, labelWidth, rowH);
			Widget.drawBorder(1, lx + 2, ly + 6, lx + 2, ly + 16, lx - 8, ly + 6, g);
			lx += 7;
		}
		// if there is an image, draw it
		if ((valueIcon != null) && (value != null) && (choices != null)) {
			if (choices.getItems().isEmpty()) {
				int lowX = getY() + (rowH - valueIcon.getHeight()) / 2;
				g.drawImage(valueIcon, lx, lowX);
				int textX = lx + valueIcon.getWidth() + 4;
				int offX = 0;
				if (hasIcon) {
					lowX = getY() + (rowH - ContactRowPanel.getPrefixIcon(owner).getHeight()) / 2;
					g.drawImage(ContactRowPanel.getPrefixIcon(owner), textX, lowX);
					textX += ContactRowPanel.getPrefixIcon(owner).getWidth() + 2;
					offX = ContactRowPanel.getPrefixIcon(owner).getWidth();
				}
				g.setColor(0);
				g.setFont(Assets.boldFont);
				// Room left for the text is the frame width minus the prefix icon, the value icon
				// and 10 px: labelWidth 150 with a 20 px icon and no prefix gives 120.
				int extW = labelWidth - offX - valueIcon.getWidth() - 10;
				if (Assets.tinyFont.indexOf(value) > extW) {
					// An over-long value is replaced by its first wrapped line, and the shorter
					// string is stored back in value, so later paints reuse it.
					String[] tokens = ItemList.wrap(value, extW, 1, Assets.tinyFont, true);
					if (tokens != null && tokens.length > 0) {
						value = tokens[0];
					}

				}
				ly = getY() + (rowH - g.getFont().length()) / 2;
				g.drawStringAt(value, textX + ((!hasIcon) ? 5 : 0), ly);
				// The status icon sits 20 px in from the frame's right edge.
				int statusX = lx + labelWidth - 20;
				if (ContactRowPanel.getStatusIcon(owner) != null) {
					ly = getY() + (rowH - ContactRowPanel.getStatusIcon(owner).getHeight()) / 2;
					g.drawImage(ContactRowPanel.getStatusIcon(owner), statusX, ly);
				}
			} else {
				g.setColor(0);
				g.setFont(Assets.boldFont);
				ly = getY() + 5;
				g.drawImage(valueIcon, lx, ly);
				int textX = lx + (valueIcon.getWidth() + 5);
				int offY = 0;
				if (hasIcon) {
					g.drawImage(ContactRowPanel.getPrefixIcon(owner), textX, ly + (g.getFont().length() - ContactRowPanel.getPrefixIcon(owner).getHeight()) / 2);
					textX += ContactRowPanel.getPrefixIcon(owner).getWidth() + 2;
					offY = ContactRowPanel.getPrefixIcon(owner).getWidth();
				}
				int extW = labelWidth - offY - valueIcon.getWidth() - 10;
				if (Assets.tinyFont.indexOf(value) > extW) {
					String[] tokens = ItemList.wrap(value, extW, 1, Assets.tinyFont, true);
					if (tokens != null && tokens.length > 0) {
						value = tokens[0];
					}
				}
				g.drawStringAt(value, textX + ((!hasIcon) ? 5 : 0), ly);
				// The separator runs 5 px under the text, from just past the value icon to 30 px
				// short of the frame's right edge. The status icon is then drawn 10 px further
				// right, centred on the line.
				int lineY = ly + (g.getFont().length() + 5);
				int lineX = lx + valueIcon.getWidth() + 2;
				int lineEnd = lx + labelWidth - 30;
				if (getStyle().getMode() == 1) {
					g.setColor(0xddd696);
				} else {
					g.setColor(0xd4d4d4);
				}
				g.drawLine(lineX, lineY, lineEnd, lineY);
				lineEnd += 10;
				if (ContactRowPanel.getStatusIcon(owner) != null) {
					int statusY = lineY - ContactRowPanel.getStatusIcon(owner).getHeight() / 2;
					g.drawImage(ContactRowPanel.getStatusIcon(owner), lineEnd, statusY);
					lineY = statusY + ContactRowPanel.getStatusIcon(owner).getHeight() / 2;
				}
				lineY += 5;
				// With no prefix icon the rows line up with the text at lx + icon width + 10. With
				// a prefix icon they start 2 px right of that icon's left edge.
				int rowsX = textX - (offY + 2);
				if (offY == 0) {
					rowsX += 5;
				}
				RowPainter.drawRowsLeft(g, rowsX + 2, lineY, choices, true);
			}
		}
	}

	public final void setPopup(Bitmap p) {
		popup = p;
	}

	/**
	 * paint may overwrite this with a shortened copy, so call again to restore the full text.
	 */
	public final void setValue(String p) {
		value = p;
	}

	public final void setValueIcon(Bitmap p) {
		valueIcon = p;
	}

	public final void setHasIcon(boolean p) {
		hasIcon = p;
	}
}
