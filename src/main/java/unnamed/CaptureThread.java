/*
 * Runs the screen's capture off the calling thread; any exception becomes an error alert showing
 * its message followed by message 202.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

final class CaptureThread extends Thread {
	private final CaptureScreen owner;
	
	CaptureThread(final CaptureScreen owner) {
		this.owner = owner;
	}
	
	public final void run() {
		try {
			CaptureScreen.runCapture(this.owner);
		} catch (Exception ex) {
			CaptureScreen.showAlert(this.owner, Strings.getString(84), String.valueOf(ex.getMessage()) + "\n" + Strings.getString(202), AlertType.ERROR, null);
		}
	}
}
