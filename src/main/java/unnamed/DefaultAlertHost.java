package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.AlertType;

/** The application's dialog host: alerts, questions and wait dialogs as popups over the current screen. */
public final class DefaultAlertHost extends AlertHost {
	private AlertPopup current;

	private synchronized void open(String title, String message, String leftLabel, String rightLabel, int action, KeyListener2 listener) {
		this.current = new AlertPopup(this, title, message, leftLabel, rightLabel, action, listener);
		this.current.show();
	}

	/** A soft key of the popup was pressed: it closes before its listener runs. */
	final synchronized void closed(AlertPopup popup) {
		popup.dispose();
		if (this.current == popup) {
			this.current = null;
		}
	}

	public final void showAlert(String title, String message, int action, KeyListener2 listener) {
		open(title, message, Strings.get(107), Strings.get(50), action, listener);
	}

	public final void showAlertWithButtons(String title, String message, String leftLabel, String rightLabel, int action, KeyListener2 listener) {
		open(title, message, leftLabel, rightLabel, action, listener);
	}

	public final void showConfirm(String title, String message, int action, KeyListener2 listener) {
		open(title, message, Strings.get(107), Strings.get(50), action, listener);
	}

	public final void showError(String title, String message, int action, KeyListener2 listener) {
		open(title, message, null, Strings.get(32), action, listener);
	}

	public final void showMessage(String title, String message, KeyListener2 listener) {
		open(title, message, null, Strings.get(32), 0, listener);
	}

	public final void showMessageId(int id) {
		showText(Strings.get(id));
	}

	public final synchronized void dismiss() {
		if (this.current != null) {
			this.current.dispose();
			this.current = null;
		}
	}

	public final void showText(String text) {
		open(Strings.get(203), text, null, null, 0, null);
	}

	public final void showTypedAlert(String title, String message, AlertType type, KeyListener2 listener) {
		open(title, message, null, Strings.get(107), 0, listener);
	}

	public final void showTypedAlertWithTimeout(String title, String message, AlertType type, int timeout, KeyListener2 listener) {
		showTypedAlert(title, message, type, listener);
		final AlertPopup popup = this.current;
		final KeyListener2 target = listener;
		new Timer().schedule(new TimerTask() {
			public void run() {
				if (isShowing(popup)) {
					closed(popup);
					if (target != null) {
						target.onRelease(0);
					}
				}
			}
		}, timeout);
	}

	private synchronized boolean isShowing(AlertPopup popup) {
		return this.current == popup;
	}

	/** The update prompt for the download link (App2 passes the link where the title goes): a forced update has only the update key. */
	public final void showPrompt(boolean forced, String url, String message, KeyListener2 listener) {
		open(Strings.get(109), message + "\n" + url, Strings.get(107), forced ? null : Strings.get(50), 0, listener);
	}

	public final void showSimpleAlert(String title, String message, KeyListener2 listener) {
		open(title, message, null, Strings.get(107), 0, listener);
	}

	public final synchronized boolean isBusy() {
		return this.current != null;
	}

	public final synchronized void setProgress(int percent) {
		if (this.current != null) {
			this.current.setProgress(percent);
		}
	}
}
