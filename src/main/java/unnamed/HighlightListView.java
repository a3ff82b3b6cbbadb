/*
 * A list view that hands cell creation and sizing to a SkinPool listener and can be locked against
 * selection and resize. It measures the time between successive onShown calls and paints an
 * optional hint strip near its bottom. The setters at the end forward to base-class setters under
 * other names.
 */
package unnamed;

import java.util.Vector;

public class HighlightListView extends ItemContext {
	/**
	 * While true, onSelect and onSizeChanged are ignored; set through lock.
	 */
	private boolean locked = false;
	private long lastTick = -1l;     // THOI DIEM BAT DAU
	private long currentTick = -1l;  // THOI DIEM HIEN TAI
	private long lastInterval = -1l; // KHOANG CACH THOI GIAN
	private boolean hintShown = false;
	private String hint = "";
	private int hintHeight = Assets.boldFont.length() + 5;

	public HighlightListView(final Vector items) {
		super(items);
	}

	public HighlightListView() {
	}

	protected final void onReady() {
		super.onReady();
		this.setFrames(Assets.loadingFrames);
	}

	public final void setListener(final ImageListener skin) {
		super.setListener(skin);

		// Only a SkinPool listener makes the list focusable. createCell and measureCell cast skin
		// to SkinPool, so they need one.
		if (skin instanceof SkinPool) {
			this.setFocusable(true);
		}
	}

	protected final void onSelect(final int file, final int row) {
		if (!locked) {
			super.onSelect(file, row);
		}
	}

	public final void onSizeChanged(final int w, final int h) {
		if (!locked) {
			super.onSizeChanged(w, h);
		}
	}

	/**
	 * The first call only stamps lastTick. Later calls store the gap since the previous call, e.g.
	 * calls at 1000 and 1250 ms leave lastInterval at 250.
	 */
	public final void onShown(final int row, final int count) {
		if (this.lastTick == -1l) {
			this.lastTick = System.currentTimeMillis();
		} else {
			this.currentTick = System.currentTimeMillis();
			this.lastInterval = this.currentTick - this.lastTick;
			this.lastTick = this.currentTick;
		}

		super.onShown(row, count);
	}

	public final void resetTiming() {
		this.lastInterval = -1l;
	}

	/**
	 * Returns 0 while frozen. Otherwise, if currentTick is unset after an onShown, it stamps now
	 * and returns the live time since lastTick. The next call finds currentTick set, clears it and
	 * returns lastInterval, so successive calls alternate between the two.
	 */
	public final long getElapsed() {
		if (frozen) {
			return 0l;
		} else {
			if (this.currentTick == -1l && this.lastTick != -1l) {
				this.currentTick = System.currentTimeMillis();
				return this.currentTick - this.lastTick;
			} else {
				this.currentTick = -1l;
			}
		}

		return this.lastInterval;
	}

	public final String[] wrapText(final String text, final int width,
			final int height, final TextFont font, final boolean multiline) {
		// height and multiline are ignored; -1 and false are always passed in their place.
		return TextWrapper.wrapText(text, width, -1, font, false);
	}

	public final void setHint(final String hint) {
		this.hintShown = true;
		this.hint = hint;
		invalidate();
	}

	public final void clearHint() {
		this.hintShown = false;
		this.hint = null;
		invalidate();
	}

	public final void paint(CanvasPainter g) {
		super.paint(g);

		// Drawn only for a non-empty hint. A red bar, hintHeight tall, is drawn through
		// drawWithOpacity with its bottom at the clip top plus the painter's height. The hint is
		// then drawn in white, centred in the bar by the bold font's measures.
		if (hintShown && hint != null && !this.hint.equals("")) {
			g.setColor(0xff0000);
			g.setFont(Assets.boldFont);

			final int y = g.getClipY() + g.getHeight() - this.hintHeight;
			g.drawWithOpacity(getX(), y, getWidth(), hintHeight, (byte) -126);

			g.setColor(0xffffff);
			g.drawStringAt(this.hint, getX()
					+ (getWidth() - g.getFont().indexOf(hint)) / 2, y
					+ (this.hintHeight - g.getFont().length()) / 2);
		}
	}

	protected final Component createCell(final Object cookie) {
		return ((SkinPool) skin).getCell(cookie);
	}

	protected final Size2 measureCell(final Object model, final int width) {
		return ((SkinPool) this.skin).getItemSize(this, model, width);
	}

	/**
	 * Only ItemListModel and FileTask models are reloaded, and any exception from reload is
	 * swallowed.
	 */
	protected final void reloadModel() {
		try {
			if (getModel() instanceof ItemListModel
					|| getModel() instanceof FileTask) {
				getModel().reload();
			}
		} catch (Exception e) {
		}
	}

	public final void lock(final boolean flag) {
		this.locked = flag;
	}

	private KeyListener2 keyListener;

	/** Key presses reach this listener before the list moves its selection. */
	public final void setKeyListener(final KeyListener2 keyListener) {
		this.keyListener = keyListener;
	}

	public void keyPressed(final int code) {
		if (this.keyListener != null) {
			this.keyListener.onPress(code);
		}
		super.keyPressed(code);
	}

	// touch lists (compact) draw no selection bar
	public final void setCompact(final boolean compact) { setSelectionVisible(!compact); }
	/**
	 * setShowHeader and setButtons only toggle the selection bar too, in opposite senses.
	 */
	public final void setShowHeader(final boolean touch) { setSelectionVisible(!touch); }
	public final void setButtons(final boolean visible) { setSelectionVisible(visible); }
	public final void setHeaderVisible(final boolean visible) { setShowDivider(visible); }
	public final void setEditable(final boolean editable) { setMultiSelect(editable); }
	public final void setBusy(final boolean busy) { setLoading(busy); }
	/**
	 * setBusy and setFooterVisible both set the same loading flag.
	 */
	public final void setFooterVisible(final boolean loading) { setLoading(loading); }
	public final void setTitle(final String text) { setEmptyMessage(text); }
	public final void setPadding(final int padding) { getStyle().setPadding(padding); }
	public final void setFont(final TextFont font) { getStyle().setFont(font); }
	/**
	 * Each size setter replaces the preferred size and keeps the other dimension;
	 * setFullScreen(false) does nothing.
	 */
	public final void setItemWidth(final int width) { setPreferredSize(new Size2(width, getPreferredH())); }
	public final void setContentHeight(final int height) { setPreferredSize(new Size2(getPreferredW(), height)); }
	public final void setFullScreen(final boolean full) { if (full) setContentHeight(Navigation.getInstance().getContentHeight()); }
	public final void setPage(final int topIndex) { setTopIndex(topIndex); }
	/**
	 * getSelectedId returns the top index, while getSelectedType returns the selected index.
	 */
	public final int getSelectedId() { return getTopIndex(); }
	public final int getSelectedType() { return getSelectedIndex(); }
	public final ItemStore getList() { return getModel(); }
}
