/*
 * A container item whose look comes from a Theme and which runs a timed action. It paints a
 * centered icon, or centered text if it has no icon, plus a vertical separator picked by mode.
 * isDirty is polled repeatedly and steps a counter every 500 ms. Once the counter completes, it
 * calls moveCursor or dismiss, depending on getState, unless the item is held. Pointer press and
 * release set and clear the shared held flag and tell the listener to deactivate or activate.
 */
package unnamed;

final class AnimatedItem extends Container {

	/**
	 * Picks the separator in paint: 1 draws it at the right edge, 3 draws it beside the theme's
	 * primary component, and any other value draws none.
	 */
	private int mode;
	/**
	 * Time of the last timer step. It is reset to 0 after a cycle, so the next poll steps at once
	 * because now minus 0 is at least 500.
	 */
	private long lastBlink;
	/**
	 * Grows by 400 per step, so it goes 0, 400, 800 and the action fires on the second step.
	 */
	private int blinkCounter;
	/**
	 * True from pointer press until release; while set, the timed action is skipped.
	 */
	private boolean held;
	private final Theme theme;

	public AnimatedItem(Theme t, Parent p) {
		super(p);
		this.theme = t;
		this.lastBlink = 0L;
		this.blinkCounter = 0;
		this.held = false;
	}

	public AnimatedItem(Theme t) {
		this.theme = t;
		this.lastBlink = 0L;
		this.blinkCounter = 0;
		this.held = false;
	}

	protected void onAttach() {
		super.onAttach();
	}

	/**
	 * All three labels get padding 2 on each side, the same text color and alignment 4. The last
	 * setFill call passes null for the title and Fill.transparent() for the value and hint.
	 */
	public void applyStyle() {
		this.getTitleLabel().setPadding(2, 2, 2, 2);
		this.getValueLabel().setPadding(2, 2, 2, 2);
		this.getHintLabel().setPadding(2, 2, 2, 2);
		this.getTitleLabel().setTextColor(16777215);
		this.getValueLabel().setTextColor(16777215);
		this.getHintLabel().setTextColor(16777215);
		this.getTitleLabel().setFill(Theme.getFill(this.theme));
		this.getTitleLabel().setFill(this.theme.fill);
		this.getTitleLabel().setAlign(4);
		this.getTitleLabel().setFill((Fill) null);
		this.getValueLabel().setFill(Theme.getFill(this.theme));
		this.getValueLabel().setFill(this.theme.fill);
		this.getValueLabel().setAlign(4);
		this.getValueLabel().setFill(Fill.transparent());
		this.getHintLabel().setFill(Theme.getFill(this.theme));
		this.getHintLabel().setFill(this.theme.fill);
		this.getHintLabel().setAlign(4);
		this.getHintLabel().setFill(Fill.transparent());
	}

	public void updateState() {
		BoxModel valueLabel = this.getValueLabel();
		// Blank means empty after trimming, so text of only spaces also clears the label fills.
		if (this.getText().trim().equals("")) {
			this.getTitleLabel().setFill((Fill) null);
			this.getDetailLabel().setFill((Fill) null);
			this.getHintLabel().setFill((Fill) null);
			valueLabel.setFill(this.theme.fill);
			valueLabel.setGap(0);
			valueLabel.setFill((Fill) null);
		} else {
			valueLabel.setFill(Fill.transparent());
		}

	}

	public void setMode(int m) {
		this.mode = m;
	}

	/**
	 * Draws two one-pixel lines at x and x-1, from y down to y+h, and only when the display
	 * reports color.
	 */
	private static void drawSeparator(Graphics2 g, int x, int y, int h) {
		if (Midlet.getInstance().isColor()) {
			g.setColor(8421504);
			g.drawLine(x, y, x, y + h);
			g.setColor(8421504);
			g.drawLine(x - 1, y, x - 1, y + h);
		}

	}

	public void paint(Graphics2 g) {
		// An icon takes precedence over text. For example, a width of 40 and an icon width of 16
		// give iconX = x + 12.
		if (this.getIcon() != null) {
			int iconX = this.getX() + (this.getWidth() - this.getIcon().getWidth()) / 2;
			g.drawImage(this.getIcon(), iconX, this.getY() + (this.getHeight() - this.getIcon().getHeight()) / 2);
		} else {
			g.setColor(16777215);
			if (Midlet.getInstance().isColor()) {
				g.setColor(Theme.SELECTED_COLOR);
			} else {
				g.setColor(Theme.DEFAULT_COLOR);
			}

			int textX = this.getX() + (this.getWidth() - g.getFont().stringWidth(this.getText())) / 2;
			g.drawStringAt(this.getText(), textX, this.getY() + (this.getHeight() - g.getFont().getHeight()) / 2);
		}

		// The separator is inset 5 pixels at the top and bottom, which is why its length is height
		// minus 10.
		int separatorY = this.getY() + 5;
		AnimatedItem self = this;
		if (this.mode == 1) {
			drawSeparator(g, this.getX() + this.getWidth() - 1, separatorY, this.getHeight() - 10);
		}

		self = this;
		if (this.mode == 3) {
			drawSeparator(g, Theme.getPrimary(this.theme).getX() + 1, separatorY, this.getHeight() - 10);
		}

	}

	// Steps the timer every 500 ms; after two steps the pending action runs and the item unregisters
	public boolean isDirty() {
		long now;
		// Always returns true, whether or not a step happened.
		if ((now = System.currentTimeMillis()) - this.lastBlink >= 500L) {
			this.lastBlink = now;
			this.blinkCounter += 400;
			if (this.blinkCounter >= 800) {
				// State 1 moves the cursor by (-1, -1) and any other state dismisses the item.
				// Both are skipped while held, but the listener is still notified below.
				if (this.getState() == 1) {
					if (!this.held) {
						this.moveCursor(-1, -1);
					}
				} else if (!this.held) {
					this.dismiss();
				}

				if (this.getListener() != null) {
					this.getListener().onDeactivate((Animated) this);
				}

				this.blinkCounter = 0;
				this.lastBlink = 0L;
			}
		}

		return true;
	}

	public void onPointerReleased(int x, int y) {
		this.clearHighlight();
		this.held = false;
		// The activate callback runs while holding this item's lock.
		synchronized (this) {
			if (this.getListener() != null) {
				this.getListener().onActivate((Animated) this);
			}

		}
	}

	public void onPointerPressed(int x, int y) {
		// held is set before notifying, so a timer cycle that completes afterwards skips its
		// action.
		this.held = true;
		if (this.getListener() != null) {
			this.getListener().onDeactivate((Animated) this);
		}

		super.onPointerPressed(x, y);
	}

	public void setText(String text) {
		super.setText(text);
	}

	public void setIcon(Bitmap icon) {
		super.setIcon(icon);
	}

	/**
	 * Resets the text to empty and the icon to null through the superclass setters, so paint falls
	 * back to drawing empty text.
	 */
	public void clearContent() {
		String text = "";
		AnimatedItem self = this;
		super.setText(text);
		Bitmap icon = null;
		self = this;
		super.setIcon(icon);
	}
}
