package unnamed;

import java.util.Vector;

/**
 * The popup of the dialog host: a title, a message and one or two soft keys. The left key calls
 * the listener's onPress, the right (or only) key its onRelease, both with the dialog's action.
 * Showing does not wait: the caller goes on while the popup is up.
 */
final class AlertPopup extends FormScreen implements ResultListener4, Runnable, ScreenCallback {
	private static final int LEFT = 1;
	private static final int RIGHT = 2;

	private final DefaultAlertHost host;
	private final TextArea text;
	private final String message;
	private final int action;
	private final KeyListener2 listener;
	private final String leftLabel;
	private final String rightLabel;
	private BaseScreen back;
	private boolean closing;

	AlertPopup(DefaultAlertHost host, String title, String message, String leftLabel, String rightLabel, int action, KeyListener2 listener) {
		super(title == null ? "" : title);
		this.host = host;
		this.message = message == null ? "" : message;
		this.action = action;
		this.listener = listener;
		this.leftLabel = leftLabel;
		this.rightLabel = rightLabel;
		this.text = new TextArea(this.message);
		this.text.setEditable(false);
		addComponent(this.text);
		// the phone puts the last command on the right soft key and the one before it on the left
		Vector commands = new Vector();
		if (leftLabel != null) {
			commands.addElement(new MenuItem(leftLabel, LEFT));
		}
		if (rightLabel != null) {
			commands.addElement(new MenuItem(rightLabel, RIGHT));
		}
		setCommands(commands);
		setCommandListener(this);
		setCallback(this);
	}

	public final void show() {
		Navigation.getInstance().callSerially(this);
	}

	/** Made current: the box takes the middle of the screen again (the display sizes screens full). */
	protected final void onShow() {
		Navigation nav = Navigation.getInstance();
		layoutAt(nav.getHeight() / 8, nav.getHeight() / 8, 8, 8, true);
	}

	/** The message fills the box between the title row and the soft-key row. */
	public final void layoutContainer() {
		int row = TextFont.getDefault().getHeight() + 4;
		this.text.setX(4);
		this.text.setY(row);
		this.text.setWidth(getWidth() - 8);
		this.text.setHeight(getHeight() - 2 * row);
	}

	/** The box: frame, title row, and the soft-key labels along its bottom. */
	public final void paint(CanvasPainter g, Rect area) {
		TextFont font = TextFont.getDefault();
		int row = font.getHeight() + 4;
		int x = area.getX();
		int y = area.getY();
		int w = getWidth();
		int h = getHeight();
		g.setColor(0xFFFFFF);
		g.fillRect(x, y, w, h);
		g.setColor(0x1E90D2);
		g.fillRect(x, y, w, row);
		g.fillRect(x, y + h - row, w, row);
		g.drawRect(x, y, w - 1, h - 1);
		g.setFont(font);
		g.setColor(0xFFFFFF);
		g.drawStringAt(getTitle(), x + 4, y + 2);
		if (this.leftLabel != null) {
			g.drawStringAt(this.leftLabel, x + 4, y + h - row + 2);
		}
		if (this.rightLabel != null) {
			g.drawStringAt(this.rightLabel, x + w - 4 - font.stringWidth(this.rightLabel), y + h - row + 2);
		}
	}

	/** Closes the popup on the event thread, after it has been made current. */
	public final void dispose() {
		this.closing = true;
		Navigation.getInstance().callSerially(this);
	}

	/** On the event thread: opens the popup over the screen under it, or goes back to that screen. */
	public final void run() {
		Navigation nav = Navigation.getInstance();
		BaseScreen shown = nav.getCurrent();
		if (this.closing) {
			if (shown == this && this.back != null) {
				nav.show(this.back, true);
			}
			return;
		}
		this.back = shown instanceof AlertPopup ? ((AlertPopup) shown).back : shown;
		nav.show(this, false);
	}

	final void setProgress(int percent) {
		this.text.setText(this.message + " " + percent + "%");
		repaint();
	}

	public final void onResult(ActionEvent event) {
		int key = event.getCommand().getPriority();
		this.host.closed(this);
		if (this.listener == null) {
			return;
		}
		if (key == LEFT) {
			this.listener.onPress(this.action);
		} else {
			this.listener.onRelease(this.action);
		}
	}
}
