package unnamed;

import java.util.Vector;

/**
 * A screen's soft-key commands. The phone draws them as its own commands, so the bar takes no
 * room on the canvas.
 */
public class SoftKeyBar {

	public static int height = 0;
	public static int barHeight = 0;
	private static boolean visible = true;

	private final BaseScreen owner;
	private Vector commands = new Vector();

	SoftKeyBar(BaseScreen owner) {
		this.owner = owner;
	}

	public static void setVisible(boolean shown) {
		visible = shown;
	}

	public static void setActive(boolean active) {
		visible = active;
	}

	public static void setEnabled(boolean enabled) {
		visible = enabled;
	}

	public static boolean isVisible() {
		return visible;
	}

	public final void setCommands(Vector items) {
		this.commands = new Vector();
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				this.commands.addElement(items.elementAt(i));
			}
		}
		refresh();
	}

	public final void setItems(Vector items) {
		setCommands(items);
	}

	public final Vector getCommands() {
		return this.commands;
	}

	public final Vector getItems() {
		return this.commands;
	}

	public final void clear() {
		removeAll();
	}

	public final void clearItems() {
		removeAll();
	}

	/** True when a visible command with this id is on the bar. */
	public final boolean hasCommand(int id) {
		for (int i = 0; i < this.commands.size(); i++) {
			MenuItem item = (MenuItem) this.commands.elementAt(i);
			if (item.getId() == id && item.isVisible()) {
				return true;
			}
		}
		return false;
	}

	/** True when the key is one of the bar's soft keys: the phone takes those itself, so no key code is. */
	public final boolean handlesKeycode(int key) {
		return false;
	}

	/** Acts as if the soft key of the command with this id was pressed. */
	public final void handleCommand(int id) {
		for (int i = 0; i < this.commands.size(); i++) {
			MenuItem item = (MenuItem) this.commands.elementAt(i);
			if (item.getId() == id) {
				this.owner.dispatchCommand(item);
				return;
			}
		}
	}

	public final int getCommandCount() {
		return this.commands.size();
	}

	public final MenuItem getCommand(int index) {
		return (MenuItem) this.commands.elementAt(index);
	}

	public final void removeAll() {
		this.commands.removeAllElements();
		refresh();
	}

	/** The right soft key is the last command. */
	public final MenuItem getRightCommand() {
		return this.commands.isEmpty() ? null : (MenuItem) this.commands.lastElement();
	}

	public final void setRightCommand(MenuItem item) {
		if (this.commands.isEmpty()) {
			this.commands.addElement(item);
		} else {
			this.commands.setElementAt(item, this.commands.size() - 1);
		}
		refresh();
	}

	/** Relabels the command; a blank label hides its soft key. */
	public final void setCommandLabel(String label, MenuItem item) {
		item.setLabel(label);
		refresh();
	}

	public final void setLabel(String label, MenuItem item) {
		setCommandLabel(label, item);
	}

	public final void setTitle(String label, MenuItem item) {
		setCommandLabel(label, item);
	}

	/** Relabels the command and adds it if the bar does not hold it yet. */
	public final void addCommand(String label, MenuItem item) {
		item.setLabel(label);
		if (!this.commands.contains(item)) {
			this.commands.insertElementAt(item, 0);
		}
		refresh();
	}

	public final void addItem(String label, MenuItem item) {
		addCommand(label, item);
	}

	/** Hands the commands to the phone again (labels or visibility changed). */
	public final void refresh() {
		Vector shown = new Vector();
		for (int i = 0; i < this.commands.size(); i++) {
			MenuItem item = (MenuItem) this.commands.elementAt(i);
			if (item.isVisible()) {
				shown.addElement(item);
			}
		}
		Navigation.getInstance().setCommands(this.owner, shown);
	}

	public final void setChildren(Vector items) {
		setCommands(items);
	}

	public final void show() {
		refresh();
	}

	public final void submitResult(String label, MenuItem item) {
		setCommandLabel(label, item);
	}

	/** The phone shows the command menu itself: there is no open menu to close. */
	public final void close() {
		refresh();
	}

	/** The bar takes no room on the canvas: the phone draws the commands. */
	public final void paint(CanvasPainter g) {
	}

	public final void paintBackground(CanvasPainter g) {
	}

	public final void paintBorder(CanvasPainter g) {
	}
}
