/*
 * Key listener that ignores presses and submits the owning recent screen on release.
 */
package unnamed;

final class RefreshListener implements KeyListener2 {
	private final RecentScreen owner;
	
	RefreshListener(final RecentScreen owner) {
		this.owner = owner;
	}
	
	public final void onPress(final int n) {
	}
	
	public final void onRelease(final int n) {
		this.owner.submit();
	}
}
