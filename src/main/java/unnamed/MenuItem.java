/*
 * Holds one menu entry: a label, an optional Bitmap, a priority, enabled, visible, checked and
 * selected flags, and an optional vector of children. The priority is also returned by getId and
 * getCommandId, and setName, setText, setTitle and setLabel all write the same label.
 */
package unnamed;

import java.util.Vector;

public class MenuItem extends MenuView implements ResultListener4 {

	private boolean enabled = true;
	private Bitmap action;
	private String label;
	private boolean visible = true;
	private int priority;
	private boolean selectedFlag = false;
	private Vector children;
	private boolean checked;

	public MenuItem(String label) {
		this.label = label;
	}

	public MenuItem(String label, Bitmap action) {
		this.label = label;
		this.action = action;
	}

	public MenuItem(String label, int priority) {
		this.label = label;
		this.priority = priority;
	}

	public final int getPriority() {
		return priority;
	}

	public final int getId() {
		return priority;
	}

	public final int getCommandId() {
		return priority;
	}

	public final String getName() {
		return label;
	}

	public final void setName(String label) {
		this.label = label;
	}

	public final void setText(String label) {
		this.label = label;
	}

	public final void setTitle(String label) {
		this.label = label;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	public final boolean isChecked() {
		return checked;
	}

	// return the label
	public final String getLabel() {
		return label;
	}

	// sets the label
	public final void setLabel(String label) {
		this.label = label;
	}

	public final Bitmap getAction() {
		return action;
	}

	public String toString() {
		return label;
	}

	/**
	 * Equal when the other object has exactly the same class, an equal label (two null labels
	 * count as equal), the same Bitmap reference and the same priority.
	 */
	public boolean equals(Object p) {
		if (!(p instanceof MenuItem)) {
			return false;
		}
		if (((MenuItem) p).label == null) {
			if (p != null && p.getClass() == this.getClass() && label == null && ((MenuItem) p).action == action
				&& ((MenuItem) p).priority == priority) {
				return true;
			}
			return false;
		}
		if (p != null && p.getClass() == this.getClass() && ((MenuItem) p).label.equals(label) && ((MenuItem) p).action == action
			&& ((MenuItem) p).priority == priority) {
			return true;
		}
		return false;
	}

	/**
	 * Uses only the class and the priority, so items that equals accepts always share a hash code.
	 */
	public int hashCode() {
		return this.getClass().hashCode() + priority;
	}

	/**
	 * An empty result callback that subclasses may override.
	 */
	public void onResult(ActionEvent p) {
	}

	public final void setEnabled(boolean p) {
		enabled = p;
	}

	final boolean isEnabled() {
		return enabled;
	}

	public final boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean p) {
		visible = p;
	}

	/**
	 * Assigning children, even null, sets the selected flag for good; nothing here clears it.
	 */
	public final void setChildren(Vector p) {
		selectedFlag = true;
		children = p;
	}

	public final boolean isSelected() {
		return selectedFlag;
	}

	public final Vector getChildren() {
		return children;
	}
}
