package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Gauge;

public final class ProgressPage extends FormScreen {
	
	public ProgressPage(final MidletHost host, final String s, final int n) {
		this.cancelCommand = new Command(Strings.get(32), 7, 0);
		this.setTitle(s);
		this.progressBar = new Gauge((String) null, false, 1, 3);
		this.progressBar.setMaxValue(100);
		this.append(this.progressBar);
		this.addCommand(this.cancelCommand);
	}
	
	public ProgressPage(final MidletHost host, final String s, final String label) {
		this.cancelCommand = new Command(Strings.get(32), 7, 0);
		this.setTitle(s);
		this.progressBar = new Gauge((String) null, false, -1, 2);
		this.append(this.progressBar);
		this.cancelCommand = new Command(label, 7, 0);
		this.addCommand(this.cancelCommand);
	}
	
	public final void setProgress(final int n) {
		if (this.progressBar != null && n >= 0 && n <= this.progressBar.getMaxValue()) {
			this.progressBar.setValue(n);
		}
	}
	
	public final void dispose() {
		this.append((Gauge) null);
		super.dispose();
	}
	
	public ProgressPage(final MidletHost host, final String s) {
		this.cancelCommand = new Command(Strings.get(32), 7, 0);
		this.setTitle(s);
		this.progressBar = new Gauge((String) null, false, -1, 2);
		this.append(this.progressBar);
		this.addCommand(this.cancelCommand);
	}
	
	private Gauge progressBar;
	private Command cancelCommand;
}
