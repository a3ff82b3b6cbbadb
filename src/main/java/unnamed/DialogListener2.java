/*
 * Handles the dialog's commands. It returns the display to the previous screen. Only for OK does
 * it pass the input's text (empty when there is no input) to the callback target. It then marks
 * the dialog stopped.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class DialogListener2 implements CommandListener {

	private final BaseScreen2 owner;
	
	DialogListener2(final BaseScreen2 owner) {
		this.owner = owner;
	}
	
	public final void commandAction(Command c, Displayable d) {
		owner.display.setCurrent(owner.previous);
		boolean yes = (c == BaseScreen2.okCommand);
		String text = null;

		if(yes) {
			if(owner.input != null) text = owner.input.getString(); else text = "";
		}

		owner.input = null;
		if(text != null) {
			Navigation.navigate(owner.callbackTarget, text);
		}

		BaseScreen2.dialogOf(owner).setStopped(true);
	}
}
