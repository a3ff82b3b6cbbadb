package unnamed;

/** A row of the home hub: the entry's image and title, its counter on the badge image and the arrow on the right. */
final class ContactLabel extends BaseItem {
	private final HomePanel panel;
	private int count = -1;

	ContactLabel(HomePanel panel) {
		this.panel = panel;
	}

	/** The counter shown on the badge; below 1 shows none. */
	public final void setIcon(int count) {
		this.count = count;
	}

	public final void setBold(boolean bold) {
		// normalFont is the bold face (style 1)
		this.getStyle().setFont(bold ? Assets.normalFont : Assets.tinyFont);
	}

	public final void paint(CanvasPainter g) {
		super.paint(g);
		int right = this.getX() + this.getWidth() - 5;
		Bitmap arrow = this.panel.headerImage;
		if (arrow != null) {
			right -= arrow.getWidth();
			g.drawImage(arrow, right, this.getY() + (this.getHeight() - arrow.getHeight()) / 2);
		}
		Bitmap badge = this.panel.iconImage;
		if (this.count > 0 && badge != null) {
			String text = String.valueOf(this.count);
			g.setFont(Assets.tinyFont);
			int w = Math.max(badge.getWidth(), g.getFont().stringWidth(text) + 5);
			if (w > badge.getWidth()) {
				badge = badge.scale(w, badge.getHeight());
			}
			int x = right - w - 5;
			int y = this.getY() + (this.getHeight() - badge.getHeight()) / 2;
			g.drawImage(badge, x, y);
			g.setColor(0xFFFFFF);
			g.drawStringAt(text, x + (w - g.getFont().stringWidth(text)) / 2, y + (badge.getHeight() - g.getFont().getHeight()) / 2);
		}
	}
}
