/*
 * On key release, refreshes the recent screen's buttons, clears its selection to -1 and resubmits
 * it.
 */
package unnamed;

final class ResetListener7 implements KeyListener2 {
	private final RecentScreen owner;
	
	ResetListener7(final RecentScreen owner) {
		this.owner = owner;
	}
	
	public final void onPress(final int n) {
	}
	
	public final void onRelease(final int n) {
		RecentScreen.refreshButtons();
		this.owner.selectedId = -1;
		this.owner.submit();
	}
}
