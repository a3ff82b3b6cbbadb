/*
 * Lays out one message row: a TextBubble in the centre and a label to the south, with padding and
 * alignment set by layout mode. It fills the bubble from a Message's sender, layout, relative
 * time, state and action code. A static buttonWidth, the widest of five bold-font strings, decides
 * whether a row fits on the display or needs an extra bold-font line.
 */
package unnamed;

public final class MessageListPanel extends Widget {

	/**
	 * When visible, only the padding changes. Otherwise modes 1 and 3 set alignment and padding,
	 * and other modes leave the style alone. The components are added on every call.
	 */
	public final void setLayoutMode(int i) {
		if (getVisible()) {
			contentView.getStyle().setPadding(7, 2, 10, 0);
		}
		else if (i == 1) {
			contentView.getStyle().setAlignment(1);
			contentView.getStyle().setPadding(8, 2, 0, 10);
		}
		else if (i == 3) {
			contentView.getStyle().setAlignment(3);
			contentView.getStyle().setPadding(8, 2, 10, 0);
		}

		addComponent("South", label);
		addComponent("Center", contentView);
	}

	public MessageListPanel() {
		setLayout(new Header());
		contentView = new TextBubble();

		// The width is static, so only the first panel built measures the strings.
		if (buttonWidth == 0) {
			int[] widths = new int[] {
					Assets.boldFont.stringWidth(Strings.get(138)),
					Assets.boldFont.stringWidth("60" + Strings.get(156)),
					Assets.boldFont.stringWidth("24" + Strings.get(115)),
					Assets.boldFont.stringWidth(Strings.get(137)),
					Assets.boldFont.stringWidth("30" + Strings.get(66))};
			int i = 0;

			while (i < widths.length) {
				buttonWidth = Math.max(buttonWidth, widths[i]);
				++i;
			}
		}
	}

	public static boolean fits(int msgWidth) {
		// Example: buttonWidth 50 and message width 150 give 50 + 12 + 150 + 10 = 222, which fits
		// a 240 px display but not a 220 px one.
		if (buttonWidth + 12 + msgWidth + 10 > AppStore.displayWidth) return false;
		return true;
	}

	public final Size2 measure(Message message) {
		int i = fits(message.getHeight()) ? 0 : Assets.boldFont.getHeight();
		if (getVisible()) i = 0;
		// Height is the label height, plus the message's getWidth value, plus 5, plus top and
		// bottom padding (indices 0 and 2), plus the extra line when the row does not fit.
		return new Size2(LayoutHelper.sideMargin, label.getPreferredHeight() + message.getWidth() + 5 + contentView.getStyle().getPadding(0) + contentView.getStyle().getPadding(2) + i);
	}

	public final void drawContent(Message item, int width) {
		// A server code of -1 falls back to background 0.
		if (item.getServerCode() != -1)
			contentView.getStyle().setBgColor(item.getServerCode());
		else
			contentView.getStyle().setBgColor(0);

		boolean isRead = item.getState() == -206;
		int i = fits(item.getHeight()) ? 0 : Assets.boldFont.getHeight();
		int height = item.getHeight();
		if (getVisible()) i = 0;
		String sender = item.getSender();
		int offset = item.getWidth() + 5 + i;
		contentView.setHighlighted(item.getState() == -221);
		// State -221 highlights the bubble and adds 20 px to the height passed to it.
		if (item.getState() == -221) {
			height += 20;
		}
		contentView.setContent(getVisible(), sender, item.getLayout(), MediaTime.relativeTime(item.getTimestamp()), offset, height, isRead);
		int actionCode;
		// Actions -11 and -13 show icon "30" and -15 shows icon "6"; any other action clears the
		// icon. -17 sets the warning mark and -24 the locked mark.
		if ((actionCode = item.getActionCode()) == -11 || actionCode == -13) {
			Bitmap icon = Assets.getIcon("30");
			contentView.setIcon(icon);
		}
		else if (actionCode == -15) {
			Bitmap icon = Assets.getIcon("6");
			contentView.setIcon(icon);
		}
		else {
			Bitmap icon = null;
			contentView.setIcon(icon);
		}

		contentView.setWarning(actionCode == -17);
		contentView.setLocked(actionCode == -24);
	}

	private TextBubble contentView;

	private static int buttonWidth = 0;
}
