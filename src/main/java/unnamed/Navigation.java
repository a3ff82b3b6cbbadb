package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * The display: one per application. Owns the event thread that runs queued tasks, hands key and
 * pointer events to the current screen and paints it.
 */
public class Navigation implements Runnable {

	static final Object lock = new Object();

	private static Navigation instance;

	private BaseScreen2 impl;
	private Thread edt;
	private BaseScreen current;
	private Vector pending = new Vector();
	private Vector events = new Vector();
	private boolean repaintAll = true;
	private boolean pointerPressed;
	private Object transition;
	private Object editTarget;
	private String editText;

	Navigation() {
	}

	public static void register(MIDlet midlet) {
		if (instance != null) {
			return;
		}
		instance = new Navigation();
		instance.impl = new BaseScreen2(midlet);
		instance.edt = new Thread(instance, "EDT");
		instance.edt.start();
	}

	public static Navigation getInstance() {
		return instance;
	}

	public final GraphicsBackend getPlatform() {
		return this.impl;
	}

	public final GraphicsBackend getGraphicsBackend() {
		return this.impl;
	}

	/** Full-screen canvas: the phone hides its status area. */
	public static void setFullScreen(boolean full) {
		instance.impl.setFullScreen(full);
	}

	/** The phone opens its command menu itself; a closed menu is its only state here. */
	public static void setMenuOpen(boolean open) {
	}

	public final boolean isEdt() {
		return Thread.currentThread() == this.edt;
	}

	public final void callSerially(Runnable task) {
		synchronized (lock) {
			this.pending.addElement(task);
			lock.notify();
		}
	}

	public final void post(Runnable task) {
		callSerially(task);
	}

	public final void execute(Runnable task) {
		callSerially(task);
	}

	public final void show(Runnable task) {
		callSerially(task);
	}

	public final void navigate(Runnable task) {
		callSerially(task);
	}

	public final void runLater(Runnable task) {
		callSerially(task);
	}

	public final void runOnUi(Runnable task) {
		callSerially(task);
	}

	public final void setListener(Runnable task) {
		callSerially(task);
	}

	public final void setSoftKeyListener(Runnable task) {
		callSerially(task);
	}

	/** Runs the task on another thread while the event thread goes on dispatching, until it ends. */
	public final void invokeAndBlock(Runnable task) {
		if (!isEdt()) {
			task.run();
			return;
		}
		BlockingTask wrapper = new BlockingTask(task, 1);
		BlockingTask.submit(wrapper);
		while (!wrapper.isDone()) {
			loop(10L);
		}
		if (wrapper.getError() != null) {
			throw wrapper.getError();
		}
	}

	/** The text of a native text box goes back to the component that was edited. */
	static void navigate(Object target, String text) {
		synchronized (lock) {
			instance.editTarget = target;
			instance.editText = text;
			lock.notify();
		}
	}

	public final void setCurrent(BaseScreen screen, boolean reverse) {
		callSerially(new BlockingTask(screen, null, reverse));
	}

	/** Makes the screen current; runs on the event thread. */
	final void show(BaseScreen screen, boolean reverse) {
		BaseScreen old = this.current;
		if (old == screen) {
			refresh();
			return;
		}
		if (old != null) {
			old.onHide();
		}
		if (screen instanceof FormScreen && !(old instanceof FormScreen)) {
			((FormScreen) screen).setPrevious(old);
		}
		synchronized (this) {
			// another thread's soft keys for the old screen cannot come after the new screen's
			this.current = screen;
			this.impl.setTitle(screen.getTitle());
			screen.getCommandBar().refresh();
		}
		fit(screen);
		screen.onShow();
		screen.onStart();
		screen.revalidate();
		refresh();
		paint();
		screen.onShown();
	}

	/** Edits the text in the phone's own text box; returns when the box is closed. */
	public final void editString(Component target, int maxSize, int constraint, String text) {
		this.impl.editString(target, maxSize, constraint, text);
	}

	public final BaseScreen getCurrent() {
		return this.current;
	}

	public final BaseScreen getCurrentScreen() {
		return this.current;
	}

	final synchronized void setCommands(BaseScreen screen, Vector commands) {
		if (screen == this.current) {
			this.impl.setCommands(commands);
		}
	}

	public final void setTitle(String title) {
		if (this.current != null) {
			this.current.setTitle(title);
		} else {
			this.impl.setTitle(title);
		}
	}

	final void showTitle(String title) {
		this.impl.setTitle(title);
		fit(this.current);
		this.current.revalidate();
	}

	/** A screen takes the display under its title bar; a dialog keeps the place it was shown at. */
	private void fit(BaseScreen screen) {
		if (!(screen instanceof FormScreen)) {
			screen.setY(screen.getTitleHeight());
			screen.setWidth(getWidth());
			screen.setHeight(getHeight() - screen.getY());
		}
	}

	public final void setScreenName(String title) {
		setTitle(title);
	}

	public final void go(String title) {
		setTitle(title);
	}

	public final void refresh() {
		synchronized (lock) {
			this.repaintAll = true;
			lock.notify();
		}
	}

	public final void repaint(Component c) {
		refresh();
	}

	public final void flush() {
		refresh();
	}

	public final int getWidth() {
		return this.impl.getDisplayWidth();
	}

	public final int getHeight() {
		return this.impl.getDisplayHeight();
	}

	public final int getContentHeight() {
		return getHeight() - SoftKeyBar.height;
	}

	public final int getPadding() {
		return LayoutHelper.padding;
	}

	public final boolean isTouchScreen() {
		return this.impl.isTouchDevice();
	}

	public final boolean isTouchDevice() {
		return isTouchScreen();
	}

	public final boolean getMode() {
		return isTouchScreen();
	}

	public final boolean isColor() {
		return this.impl.isColor();
	}

	public final int getGameAction(int keyCode) {
		return this.impl.getGameAction(keyCode);
	}

	/** 1 numeric keypad, 2 full QWERTY keyboard. */
	public final int getKeyboardType() {
		String type = System.getProperty("com.nokia.keyboard.type");
		return type != null && (type.equals("FullKeyboard") || type.equals("LimitedKeyboard4x10")) ? 2 : 1;
	}

	/** Soft keys are the phone's own commands. */
	public final int getCurrentId() {
		return 10;
	}

	public final Object getTransition() {
		return this.transition;
	}

	public final TextFont getDefaultFont() {
		return TextFont.getDefault();
	}

	public final InputStream openResource(Class owner, String name) {
		return owner.getResourceAsStream(name);
	}

	public final void beep(int duration) {
		this.impl.vibrate(duration);
	}

	public final void showPage(int duration) {
		this.impl.flashBacklight(duration);
		this.impl.vibrate(duration);
	}

	public final void open(int duration) {
		showPage(duration);
	}

	public final void setPointerPressed(boolean pressed) {
		this.pointerPressed = pressed;
	}

	public final boolean isPointerPressed() {
		return this.pointerPressed;
	}

	final void queueEvent(int type, int a, int b) {
		synchronized (lock) {
			this.events.addElement(new int[] { type, a, b });
			lock.notify();
		}
	}

	public final void run() {
		while (true) {
			loop(50L);
		}
	}

	private void loop(long wait) {
		Runnable task = null;
		int[] event = null;
		Object target;
		String text;
		synchronized (lock) {
			if (this.pending.isEmpty() && this.events.isEmpty() && this.editTarget == null && !this.repaintAll) {
				try {
					lock.wait(wait);
				} catch (InterruptedException e) {
				}
			}
			if (!this.pending.isEmpty()) {
				task = (Runnable) this.pending.elementAt(0);
				this.pending.removeElementAt(0);
			}
			if (!this.events.isEmpty()) {
				event = (int[]) this.events.elementAt(0);
				this.events.removeElementAt(0);
			}
			target = this.editTarget;
			text = this.editText;
			this.editTarget = null;
		}
		try {
			if (task != null) {
				task.run();
			}
			if (target instanceof TextArea) {
				((TextArea) target).setText(text);
			}
			if (event != null) {
				dispatch(event);
			}
			if (this.current != null && (this.current.isDirty() || this.repaintAll)) {
				paint();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	private void dispatch(int[] event) {
		BaseScreen screen = this.current;
		if (event[0] == 5) {
			if (screen != null) {
				fit(screen);
				screen.revalidate();
			}
			refresh();
			return;
		}
		if (event[0] == 6) {
			refresh();
			return;
		}
		if (screen == null || event[0] >= 2 && event[0] <= 4 && event[2] >= getHeight()) {
			// a tap on the soft keys under the canvas is the phone's, not a row's
			return;
		}
		switch (event[0]) {
			case 0:
				screen.keyPressed(event[1]);
				break;
			case 1:
				screen.keyReleased(event[1]);
				break;
			case 2:
				screen.pointerPressed(event[1], event[2]);
				break;
			case 3:
				screen.pointerDragged(event[1], event[2]);
				break;
			case 4:
				screen.pointerReleased(event[1], event[2]);
				break;
			case 7:
				screen.keyRepeated(event[1]);
				break;
		}
		refresh();
	}

	private void paint() {
		this.repaintAll = false;
		BaseScreen screen = this.current;
		if (screen == null) {
			return;
		}
		CanvasPainter painter = this.impl.getPainter();
		painter.setColor(screen.getStyle().getBgColor());
		painter.fillRect(0, 0, getWidth(), getHeight());
		if (screen instanceof FormScreen && ((FormScreen) screen).getPrevious() != null) {
			// a popup over the screen it came from: its own background and border keep it apart
			((FormScreen) screen).getPrevious().paint(painter);
			screen.paintComponent(painter);
		} else {
			screen.paint(painter);
		}
		this.impl.flushGraphics();
	}
}
