package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;

final class MenuCommand extends Command {

	MenuItem item;
	private boolean selected;
	private final CommandCanvas owner;

	/**
	 * Construct menu command.
	 * @param gmi canvas the command is added to
	 * @param menuItem menu item shown by this command
	 * @param priority priority
	 */
	public MenuCommand(CommandCanvas gmi, MenuItem menuItem, int priority) {
		super(menuItem.getLabel(), Command.SCREEN, priority);
		owner = gmi;
		selected = false;
		this.item = menuItem;
	}

	public MenuCommand(CommandCanvas gmi, MenuItem menuItem, int command, int priority) {
		// The short label is cut to half the canvas width less 8 pixels; the full label becomes
		// the long label.
		super(fit(menuItem.getLabel(), gmi.getWidth() / 2 - 8), menuItem.getLabel(), command, priority);
		owner = gmi;
		selected = false;
		this.item = menuItem;
	}

	/** A soft key's label cut at its end to fit its half of the screen, in the phone's soft-key font. */
	private static String fit(String label, int width) {
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		if (font.stringWidth(label) <= width) {
			return label;
		}
		// Drops one character at a time until the text plus "..." fits, keeping at least one
		// character, so a very narrow width still gives e.g. "A...".
		while (label.length() > 1 && font.stringWidth(label + "...") > width) {
			label = label.substring(0, label.length() - 1);
		}
		return label + "...";
	}

	/**
	 * Set flag selected
	 * @param selectedFlag selected value
	 */
	public final void setSelected(boolean selectedFlag) {
		// Repeating the current state does nothing, so this method does not add or remove the
		// command twice in a row.
		if (this.selected == selectedFlag) {
			return;
		}
		if (selectedFlag) {
			// Adding checks the menu item's label, removing checks this command's own label; a
			// blank one skips the canvas call.
			if (!item.getLabel().trim().equals("")) {
				// Add command
				owner.addCommand(this);
			}
		} else {
			if (!getLabel().trim().equals("")) {
				owner.removeCommand(this);
			}
		}
		this.selected = selectedFlag;
	}

	/** 
	 * Check whether both labels are blank or both are not
	 * @param menuItem Menu item to compare
	 * @return TRUE if both labels are blank or both are not blank
	 */
	public final boolean isSameLabelState(MenuItem menuItem) {
		boolean metric = menuItem.getLabel().trim().equals("");
		String itemMetric = item.getLabel().trim();
		// XOR is true when exactly one label is blank, so its negation means both agree.
		return !(metric ^ itemMetric.equals(""));
	}
}
