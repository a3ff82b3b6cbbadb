package unnamed;

/**
 * A modal dialog: shown over the screen it was opened from, which stays painted behind it.
 * show() returns when the dialog is disposed.
 */
public class FormScreen extends BaseScreen {

	private BaseScreen previous;
	private boolean closed = true;

	public FormScreen() {
	}

	public FormScreen(String title) {
		super(title);
	}

	final void setPrevious(BaseScreen previous) {
		this.previous = previous;
	}

	final BaseScreen getPrevious() {
		return this.previous;
	}

	public final boolean isClosed() {
		return this.closed;
	}

	/** Shows the dialog full screen and waits until it is disposed. */
	public void show() {
		showAt(0, 0, 0, 0, true);
	}

	/** Shows the dialog with the given margins from the screen's edges and waits until it is disposed. */
	public final void showAt(int top, int bottom, int left, int right, boolean withTitle) {
		layoutAt(top, bottom, left, right, withTitle);
		this.closed = false;
		Navigation.getInstance().setCurrent(this, false);
		Navigation.getInstance().invokeAndBlock(new DialogWait(this));
	}

	/** Places the dialog with the given margins from the screen's edges. */
	public final void layoutAt(int top, int bottom, int left, int right, boolean withTitle) {
		Navigation nav = Navigation.getInstance();
		setX(left);
		setY(top);
		setWidth(nav.getWidth() - left - right);
		setHeight(nav.getHeight() - top - bottom);
		setTitleVisible(withTitle);
		revalidate();
	}

	/** Closes the dialog and goes back to the screen under it. */
	public void dispose() {
		if (this.closed) {
			return;
		}
		this.closed = true;
		if (this.previous != null && Navigation.getInstance().getCurrent() == this) {
			Navigation.getInstance().setCurrent(this.previous, true);
		}
		synchronized (Navigation.lock) {
			Navigation.lock.notifyAll();
		}
	}

	public final void destroy() {
		dispose();
	}

	public final void append(Component c) {
		addComponent(c);
	}

	public final Style getScreenStyle() {
		return getStyle();
	}

	public final void dismiss() {
		dispose();
	}

	public void close() {
		dispose();
	}

	/** Waits on the blocking thread until the dialog is disposed. */
	private static final class DialogWait implements Runnable {
		private final FormScreen dialog;

		DialogWait(FormScreen dialog) {
			this.dialog = dialog;
		}

		public final void run() {
			while (!this.dialog.closed) {
				synchronized (Navigation.lock) {
					try {
						Navigation.lock.wait(40L);
					} catch (InterruptedException e) {
					}
				}
			}
		}
	}
}
