package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDP implementation: one game canvas carries the screens, the phone's commands carry the
 * soft keys, and a native text box does the text entry.
 */
public final class BaseScreen2 extends GraphicsBackend {

	private static final Object lock = new Object();
	static Command okCommand;
	private static Command cancelCommand;
	private static MIDlet midlet;
	private static boolean pointerDown;
	private static boolean trackingPointer;
	private static int dragX = -1;
	private static int dragY = -1;
	private static int releaseX = -1;
	private static int releaseY = -1;
	private static int rangeStart = -1;
	private static int rangeEnd = -1;

	final Display display;
	private final CommandCanvas canvas;
	private CanvasPainter painter;
	private WaitLoop waitLoop;
	private int alpha = 255;
	private boolean shown;
	Displayable previous;
	Displayable pendingDisplay;
	TextBox input;
	Object callbackTarget;

	BaseScreen2(MIDlet owner) {
		midlet = owner;
		this.display = Display.getDisplay(owner);
		this.canvas = new CommandCanvas(this);
		this.display.setCurrent(this.canvas);
	}

	static Object getLock() {
		return lock;
	}

	static WaitLoop dialogOf(BaseScreen2 impl) {
		return impl.waitLoop;
	}

	static void exit() {
		midlet.notifyDestroyed();
	}

	static void dispatchKeyPressed(BaseScreen2 impl, int keyCode) {
		Navigation.getInstance().queueEvent(0, keyCode, 0);
	}

	static void dispatchKeyReleased(BaseScreen2 impl, int keyCode) {
		Navigation.getInstance().queueEvent(1, keyCode, 0);
	}

	static void dispatchKeyRepeated(BaseScreen2 impl, int keyCode) {
		Navigation.getInstance().queueEvent(7, keyCode, 0);
	}

	static void dispatchPointerPressed(BaseScreen2 impl, int x, int y) {
		Navigation.getInstance().queueEvent(2, x, y);
	}

	static void dispatchPointerDragged(BaseScreen2 impl, int x, int y) {
		Navigation.getInstance().queueEvent(3, x, y);
	}

	static void dispatchPointerReleased(BaseScreen2 impl, int x, int y) {
		Navigation.getInstance().queueEvent(4, x, y);
	}

	static void dispatchSizeChanged(BaseScreen2 impl, int width, int height) {
		Navigation.getInstance().queueEvent(5, width, height);
	}

	static void dispatchShow(BaseScreen2 impl) {
		impl.shown = true;
		Navigation.getInstance().queueEvent(6, 0, 0);
	}

	static void dispatchHide(BaseScreen2 impl) {
		impl.shown = false;
	}

	static void resetKeys() {
		pointerDown = false;
		trackingPointer = false;
	}

	static void setPointerDown(boolean down) {
		pointerDown = down;
	}

	static boolean isPointerDown() {
		return pointerDown;
	}

	static void setDragPoint(int x, int y) {
		dragX = x;
		dragY = y;
		trackingPointer = true;
	}

	static boolean isTrackingPointer() {
		return trackingPointer;
	}

	static void setReleasePoint(int x, int y) {
		releaseX = x;
		releaseY = y;
		trackingPointer = false;
	}

	static void setRange(int start, int end) {
		rangeStart = start;
		rangeEnd = end;
	}

	static boolean isRangeSet() {
		return rangeStart != -1;
	}

	final boolean isShown() {
		return this.shown;
	}

	final int getDisplayWidth() {
		return this.canvas.getWidth();
	}

	final int getDisplayHeight() {
		return this.canvas.getHeight();
	}

	final boolean isTouchDevice() {
		return this.canvas.hasPointerEvents();
	}

	final boolean isColor() {
		return this.display.isColor();
	}

	final int getGameAction(int keyCode) {
		try {
			return this.canvas.getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	final void vibrate(int duration) {
		this.display.vibrate(duration);
	}

	final void flashBacklight(int duration) {
		this.display.flashBacklight(duration);
	}

	final void setFullScreen(boolean full) {
		this.canvas.setFullScreenMode(full);
	}

	final void setTitle(String title) {
		this.canvas.setTitle(title);
	}

	final void setCommands(java.util.Vector commands) {
		this.canvas.setCommands(commands);
	}

	final CanvasPainter getPainter() {
		Graphics g = this.canvas.getGraphics();
		if (this.painter == null) {
			this.painter = new CanvasPainter(g);
		} else if (this.painter.getTarget() != g) {
			this.painter.setTarget(g);
		}
		g.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
		return this.painter;
	}

	final void flushGraphics() {
		this.canvas.flushGraphics();
	}

	/** Opens a native text box over the canvas; the text goes back to target when it is closed. */
	final void editString(Object target, int maxSize, int constraint, String text) {
		if (okCommand == null) {
			okCommand = new Command(Strings.get(50), Command.OK, 1);
			cancelCommand = new Command(Strings.get(69), Command.CANCEL, 2);
		}
		this.callbackTarget = target;
		this.previous = this.display.getCurrent();
		this.input = new TextBox("", text, maxSize, constraint);
		this.input.addCommand(okCommand);
		this.input.addCommand(cancelCommand);
		this.input.setCommandListener(new DialogListener2(this));
		this.pendingDisplay = this.input;
		this.waitLoop = new WaitLoop(this);
		this.display.setCurrent(this.input);
		Navigation.getInstance().invokeAndBlock(this.waitLoop);
	}

	public final void setColor(Object target, int rgb) {
		((Graphics) target).setColor(rgb);
	}

	public final void setFont(Object target, Object font) {
		((Graphics) target).setFont((Font) font);
	}

	public final int getClipX(Object target) {
		return ((Graphics) target).getClipX();
	}

	public final int getClipY(Object target) {
		return ((Graphics) target).getClipY();
	}

	public final int getClipWidth(Object target) {
		return ((Graphics) target).getClipWidth();
	}

	public final int getClipHeight(Object target) {
		return ((Graphics) target).getClipHeight();
	}

	public final void setClip(Object target, int x, int y, int width, int height) {
		((Graphics) target).setClip(x, y, width, height);
	}

	public final void clipRect(Object target, int x, int y, int width, int height) {
		((Graphics) target).clipRect(x, y, width, height);
	}

	public final void fillRect(Object target, int x, int y, int width, int height) {
		Graphics g = (Graphics) target;
		if (this.alpha == 255) {
			g.fillRect(x, y, width, height);
			return;
		}
		if (this.alpha == 0 || width <= 0 || height <= 0) {
			return;
		}
		int[] row = new int[width];
		int argb = (this.alpha << 24) | (g.getColor() & 0xFFFFFF);
		for (int i = 0; i < width; i++) {
			row[i] = argb;
		}
		for (int j = 0; j < height; j++) {
			g.drawRGB(row, 0, width, x, y + j, width, 1, true);
		}
	}

	public final void drawRect(Object target, int x, int y, int width, int height) {
		((Graphics) target).drawRect(x, y, width, height);
	}

	public final void drawLine(Object target, int x1, int y1, int x2, int y2) {
		((Graphics) target).drawLine(x1, y1, x2, y2);
	}

	/** The app's circle is an outline over what it marks (drawn twice, a pixel apart, for a thicker ring). */
	public final void fillArc(Object target, int x, int y, int width, int height) {
		((Graphics) target).drawArc(x, y, width, height, 0, 360);
	}

	public final void drawRoundRect(Object target, int x, int y, int width, int height, int arcWidth, int arcHeight) {
		((Graphics) target).drawRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	public final void fillRoundRect(Object target, int x, int y, int width, int height, int arcWidth, int arcHeight) {
		((Graphics) target).fillRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	public final void fillTriangle(Object target, int x1, int y1, int x2, int y2, int x3, int y3) {
		((Graphics) target).fillTriangle(x1, y1, x2, y2, x3, y3);
	}

	public final void drawString(Object target, String text, int x, int y) {
		((Graphics) target).drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public final void drawImage(Object target, Object image, int x, int y) {
		((Graphics) target).drawImage((Image) image, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public final void drawImageWithTransform(Object target, Object image, int x, int y, int transform) {
		Image img = (Image) image;
		((Graphics) target).drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y,
				Graphics.TOP | Graphics.LEFT);
	}

	public final void drawRGB(Object target, int[] rgb, int offset, int x, int y, int width, int height, boolean processAlpha) {
		((Graphics) target).drawRGB(rgb, offset, width, x, y, width, height, processAlpha);
	}

	/** Copies a screen area to another place. */
	public final void drawRgbBlended(Object target, int sourceX, int sourceY, int x, int y, int width, int height, boolean blend) {
		((Graphics) target).copyArea(sourceX, sourceY, width, height, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/** Copies a screen area scaled; lcdui cannot rotate an area, so rotation is not applied. */
	public final void drawTransformed(Object target, int sourceX, int sourceY, int x, int y, int width, int height, float rotation, float scaleX, float scaleY) {
		((Graphics) target).copyArea(sourceX, sourceY, (int) (width * scaleX), (int) (height * scaleY), x, y,
				Graphics.TOP | Graphics.LEFT);
	}

	public final int getAlpha() {
		return this.alpha;
	}

	public final void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public final Object createFont(int face, int style, int size) {
		return Font.getFont(face, style, size);
	}

	public final int stringWidth(Object font, String text) {
		return ((Font) font).stringWidth(text);
	}

	public final int charWidth(Object font, char ch) {
		return ((Font) font).charWidth(ch);
	}

	public final int charsWidth(Object font, char[] text, int offset, int length) {
		return ((Font) font).charsWidth(text, offset, length);
	}

	public final int getHeight(Object font) {
		return ((Font) font).getHeight();
	}

	public final int getAscent(Object font) {
		return ((Font) font).getBaselinePosition();
	}

	public final int getDescent(Object font) {
		return ((Font) font).getHeight() - ((Font) font).getBaselinePosition();
	}

	public final int getLeading(Object font) {
		return 0;
	}
}
