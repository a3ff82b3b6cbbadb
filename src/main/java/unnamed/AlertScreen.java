/*
 * Shows an alarm-type alert whose body comes from the body argument and whose title is a fixed
 * strings-table entry. The title argument is kept in message and decides the commands. A non-null
 * value adds back and, unless flag is set, OK. A null value adds only OK.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;

public final class AlertScreen extends javax.microedition.lcdui.Alert {
	
	public final void setMessage(final String message2) {
		this.message = message2;
	}
	
	public AlertScreen(final Navigation host, final String title, final String body,
			final boolean flag) {
		super(null);
		this.message = null;
		// In MIDP command types, 7 is EXIT and 4 is OK, so okCommand is an EXIT-type command and
		// backCommand an OK-type one.
		this.okCommand = new Command(Strings.get(50), 7, 1);
		this.backCommand = new Command(Strings.get(260), 4, 2);
		this.setTitle(Strings.get(260));
		this.message = title;
		this.setType(AlertType.ALARM);
		this.setString(body);
		if (this.message != null) {
			if (!flag) {
				this.addCommand(this.okCommand);
			}
			this.addCommand(this.backCommand);
		} else {
			this.addCommand(this.okCommand);
		}
	}
	
	private Command okCommand;
	private Command backCommand;
	private String message;
}
