/*
 * Form holding one non-interactive gauge and a cancel command. The int constructor builds a
 * determinate bar from 0 to 100 that setProgress moves. The other two build a running indefinite
 * gauge, and one of them labels the command with the given text instead of a strings-table entry.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Gauge;

public final class ProgressPage extends javax.microedition.lcdui.Form {
	
	public ProgressPage(final Navigation host, final String s, final int n) {
		super(s);
		this.cancelCommand = new Command(Strings.get(32), 7, 0);
		this.setTitle(s);
		this.progressBar = new Gauge((String) null, false, 1, 3);
		// Widening the range to 100 lets setProgress take percentages.
		this.progressBar.setMaxValue(100);
		this.append(this.progressBar);
		this.addCommand(this.cancelCommand);
	}
	
	public ProgressPage(final Navigation host, final String s, final String label) {
		super(s);
		this.cancelCommand = new Command(Strings.get(32), 7, 0);
		this.setTitle(s);
		// In MIDP, -1 is Gauge.INDEFINITE and 2 is CONTINUOUS_RUNNING, so the gauge shows activity
		// without a value.
		this.progressBar = new Gauge((String) null, false, -1, 2);
		this.append(this.progressBar);
		// This replaces the first command before it is added, so only the labelled command
		// appears.
		this.cancelCommand = new Command(label, 7, 0);
		this.addCommand(this.cancelCommand);
	}
	
	public final void setProgress(final int n) {
		// On an indefinite gauge getMaxValue is -1, so no n passes the check and the value never
		// changes.
		if (this.progressBar != null && n >= 0 && n <= this.progressBar.getMaxValue()) {
			this.progressBar.setValue(n);
		}
	}
	
	public final void dispose() {
		this.deleteAll();
	}
	
	public ProgressPage(final Navigation host, final String s) {
		super(s);
		this.cancelCommand = new Command(Strings.get(32), 7, 0);
		this.setTitle(s);
		this.progressBar = new Gauge((String) null, false, -1, 2);
		this.append(this.progressBar);
		this.addCommand(this.cancelCommand);
	}
	
	private Gauge progressBar;
	private Command cancelCommand;
}
