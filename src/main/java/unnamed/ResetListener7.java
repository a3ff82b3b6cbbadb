package unnamed;

final class ResetListener7 implements KeyListener2 {
	private final ItemScreen owner;
	
	ResetListener7(final ItemScreen owner) {
		this.owner = owner;
	}
	
	public final void onPress(final int n) {
	}
	
	public final void onRelease(final int n) {
		ItemScreen.refreshButtons();
		this.owner.selectedId = -1;
		this.owner.submit();
	}
}
