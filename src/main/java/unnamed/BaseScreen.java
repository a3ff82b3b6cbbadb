package unnamed;

import java.util.Vector;

/**
 * A full screen: title, content laid out by the container, soft-key commands, and the focus
 * that key presses go to.
 */
public abstract class BaseScreen extends Container {

	private String title = "";
	private boolean titleVisible = true;
	private final SoftKeyBar commandBar = new SoftKeyBar(this);
	private ResultListener4 commandListener;
	private Component focused;
	private boolean cyclicFocus;
	private Object transition;
	private ScreenCallback background;
	private int dragY;
	private boolean dragged;

	public BaseScreen() {
	}

	public BaseScreen(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
		if (Navigation.getInstance().getCurrent() == this) {
			Navigation.getInstance().showTitle(title);
		}
	}

	public final void showTitle(String title) {
		setTitle(title);
	}

	public final void setTitleVisible(boolean visible) {
		this.titleVisible = visible;
	}

	public final void setShowTitle(boolean visible) {
		setTitleVisible(visible);
	}

	public final void setTitleEnabled(boolean visible) {
		setTitleVisible(visible);
	}

	public final boolean isTitleVisible() {
		return this.titleVisible;
	}

	/** The title bar's height: none when hidden or blank. */
	final int getTitleHeight() {
		return this.titleVisible && this.title != null && this.title.length() > 0 ? Assets.boldFont.getHeight() + 6 : 0;
	}

	public final SoftKeyBar getCommandBar() {
		return this.commandBar;
	}

	public final SoftKeyBar getMenuBar() {
		return this.commandBar;
	}

	public final SoftKeyBar getMenu() {
		return this.commandBar;
	}

	public final SoftKeyBar getCommandMenu() {
		return this.commandBar;
	}

	public final void setCommands(Vector items) {
		this.commandBar.setCommands(items);
	}

	public final void setCommandListener(ResultListener4 listener) {
		this.commandListener = listener;
	}

	public final void setResultListener(ResultListener4 listener) {
		setCommandListener(listener);
	}

	public final void setActionListener(ResultListener4 listener) {
		setCommandListener(listener);
	}

	public final void addActionListener(ResultListener4 listener) {
		setCommandListener(listener);
	}

	/** A soft key was pressed: the command acts first, then the screen's listener unless consumed. */
	final void dispatchCommand(MenuItem item) {
		if (item.getChildren() != null) {
			// a parent entry offers its children; the one picked comes back here
			ListScreen children = new ListScreen(item.getChildren());
			children.setTitle(item.getLabel());
			children.show();
			return;
		}
		ActionEvent event = new ActionEvent(item);
		item.onResult(event);
		if (!event.isConsumed() && this.commandListener != null) {
			this.commandListener.onResult(event);
		}
	}

	public final void setTransition(Object transition) {
		this.transition = transition;
	}

	public final void setCyclicFocus(boolean cyclic) {
		this.cyclicFocus = cyclic;
	}

	public final BaseScreen getHandler() {
		return this;
	}

	public final void setCallback(ScreenCallback background) {
		this.background = background;
	}

	public void show() {
		Navigation.getInstance().setCurrent(this, false);
	}

	public void showBack() {
		Navigation.getInstance().setCurrent(this, true);
	}

	/** Drops the screen's content; it will not be shown again. */
	public void close() {
		this.focused = null;
		removeAll();
	}

	public void refresh() {
		Navigation.getInstance().refresh();
	}

	/** A change anywhere in the screen's tree reaches the display from here. */
	public void repaint() {
		Navigation.getInstance().refresh();
	}

	public final void repaintView() {
		Navigation.getInstance().refresh();
	}

	public final void refreshLayout() {
		revalidate();
		Navigation.getInstance().refresh();
	}

	/** The screen itself holds the content. */
	public final Container getContentPane() {
		return this;
	}

	public final boolean isVisibleScreen() {
		return Navigation.getInstance().getCurrent() == this;
	}

	protected void onShow() {
	}

	protected void onStart() {
	}

	protected void onShown() {
	}

	protected void onHide() {
	}

	public final Component getFocused() {
		return this.focused;
	}

	public final Component getFocusedItem() {
		return this.focused;
	}

	/** Moves the focus to c (null: nothing focused). */
	public final void setFocused(Component c) {
		if (this.focused == c) {
			return;
		}
		Component old = this.focused;
		this.focused = c;
		if (old != null) {
			old.setFocus(false);
			old.focusLost();
		}
		if (c != null) {
			c.setFocus(true);
			c.focusGained();
		}
		Navigation.getInstance().refresh();
	}

	public final void setFocus(Component c) {
		setFocused(c);
	}

	public final void paint(CanvasPainter g) {
		if (this.background != null) {
			this.background.paint(g, new Rect(getX(), getY(), new Size2(getWidth(), getHeight())));
		}
		if (getY() > 0 && !(this instanceof FormScreen)) {
			// the title bar over the content, in the theme's title colours
			g.setColor(0x46566a);
			g.fillRect(0, 0, getWidth(), getY());
			g.setFont(Assets.boldFont);
			g.setColor(0xffffff);
			g.drawStringAt(this.title, 5, 3);
		}
		super.paint(g);
		paintContent(g);
	}

	/** What a screen draws itself over its components (the voice recorder's box). */
	public void paintContent(CanvasPainter g) {
	}

	public void keyPressed(int keyCode) {
		int action = Navigation.getInstance().getGameAction(keyCode);
		// an arrow key that first gives the focus moves no further, except in a list, which takes the key
		if (this.focused == null && (action != 1 && action != 6 || next(null, true) instanceof ItemContext)) {
			setFocused(next(null, true));
		}
		if (this.focused != null) {
			this.focused.keyPressed(keyCode);
		}
		if ((action == 1 || action == 6) && !(this.focused instanceof ItemContext)) {
			Component c = next(this.focused, action == 6);
			if (c != null) {
				setFocused(c);
				if (c instanceof ItemContext) {
					((ItemContext) c).performAction(); // a list reached by the keys shows its selection
				}
				for (Container p = c.getParent(); p != null; p = p.getParent()) {
					p.scrollRectToVisible(0, c.getAbsoluteY() - p.getAbsoluteY() + p.getScrollY(), c.getWidth(), c.getHeight(), p);
				}
			}
		}
	}

	public void keyReleased(int keyCode) {
		if (this.focused != null) {
			this.focused.keyReleased(keyCode);
		}
	}

	public void keyRepeated(int keyCode) {
		if (this.focused != null) {
			this.focused.keyRepeated(keyCode);
		}
	}

	public void pointerPressed(int x, int y) {
		this.dragY = y;
		this.dragged = false;
		Component c = componentAt(this, x, y);
		if (c != null) {
			if (c.isFocusable()) {
				setFocused(c);
			}
			c.pointerPressed(x, y);
		}
	}

	public void pointerDragged(int x, int y) {
		Component c = this.focused != null ? this.focused : componentAt(this, x, y);
		if (c != null) {
			c.pointerDragged(x, y);
			// the drag also scrolls the innermost container holding the component that has more to scroll
			for (Container p = c.getParent(); p != null; p = p.getParent()) {
				if (p.isScrollableY() && p.getLayoutHeight() > p.getHeight()) {
					p.setScrollY(p.getScrollY() + this.dragY - y);
					this.dragged = true;
					break;
				}
			}
		}
		this.dragY = y;
	}

	public void pointerReleased(int x, int y) {
		Component c = componentAt(this, x, y);
		// a drag that scrolled is no tap on the row it ends on
		if (c != null && !this.dragged) {
			c.pointerReleased(x, y);
		}
	}

	/** The innermost visible component under the screen point. */
	private static Component componentAt(Container parent, int x, int y) {
		for (int i = parent.getComponentCount() - 1; i >= 0; i--) {
			Component c = parent.getComponentAt(i);
			if (!c.isVisible()) {
				continue;
			}
			int cx = x - c.getAbsoluteX();
			int cy = y - c.getAbsoluteY();
			if (cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight()) {
				if (c instanceof Container) {
					Component inner = componentAt((Container) c, x, y);
					if (inner != null) {
						return inner;
					}
				}
				return c;
			}
		}
		return null;
	}

	/** The focusable component after (or before) the given one, in tree order. */
	private Component next(Component from, boolean forward) {
		Vector all = new Vector();
		collectFocusable(this, all);
		if (all.isEmpty()) {
			return null;
		}
		int i = from == null ? -1 : all.indexOf(from);
		if (i < 0) {
			return (Component) all.elementAt(forward ? 0 : all.size() - 1);
		}
		i += forward ? 1 : -1;
		if (i < 0 || i >= all.size()) {
			if (!this.cyclicFocus) {
				return null;
			}
			i = forward ? 0 : all.size() - 1;
		}
		return (Component) all.elementAt(i);
	}

	private static void collectFocusable(Container parent, Vector out) {
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponentAt(i);
			if (!c.isVisible()) {
				continue;
			}
			int before = out.size();
			if (c instanceof Container) {
				// a container's focusable children take the focus, else the container itself
				collectFocusable((Container) c, out);
			}
			if (c.isFocusable() && out.size() == before) {
				out.addElement(c);
			}
		}
	}
}
