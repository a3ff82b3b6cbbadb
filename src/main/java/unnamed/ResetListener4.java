/*
 * Clears the owning form's list selection by setting its index to -1 when a key is released; key
 * presses do nothing.
 */
package unnamed;

final class ResetListener4 implements KeyListener2 {

	ResetListener4(SelectionForm form) {this.owner = form;}

	public final void onPress(int key) {
	}

	public final void onRelease(int key) {SelectionForm.getList(owner).selectedIndex = -1;}

	private final SelectionForm owner;
}
