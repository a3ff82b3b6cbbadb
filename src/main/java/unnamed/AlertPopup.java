package unnamed;

import java.util.Vector;

/**
 * The popup of the dialog host: a title, a message and one or two soft keys. The left key calls
 * the listener's onPress, the right (or only) key its onRelease, both with the dialog's action.
 * Showing does not wait: the caller goes on while the popup is up.
 */
final class AlertPopup extends FormScreen implements ResultListener4, Runnable {
	private static final int LEFT = 1;
	private static final int RIGHT = 2;

	private final DefaultAlertHost host;
	private final TextArea text;
	private final String message;
	private final int action;
	private final KeyListener2 listener;
	private BaseScreen back;
	private boolean closing;

	AlertPopup(DefaultAlertHost host, String title, String message, String leftLabel, String rightLabel, int action, KeyListener2 listener) {
		super(title == null ? "" : title);
		this.host = host;
		this.message = message == null ? "" : message;
		this.action = action;
		this.listener = listener;
		this.text = new TextArea(this.message);
		this.text.setEditable(false);
		addComponent(this.text);
		Vector commands = new Vector();
		if (rightLabel != null) {
			commands.addElement(new MenuItem(rightLabel, RIGHT));
		}
		if (leftLabel != null) {
			commands.addElement(new MenuItem(leftLabel, LEFT));
		}
		setCommands(commands);
		setCommandListener(this);
	}

	public final void show() {
		Navigation nav = Navigation.getInstance();
		layoutAt(nav.getHeight() / 4, 0, 0, 0, true);
		nav.callSerially(this);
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
				nav.setCurrent(this.back, true);
			}
			return;
		}
		this.back = shown instanceof AlertPopup ? ((AlertPopup) shown).back : shown;
		nav.setCurrent(this, false);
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
