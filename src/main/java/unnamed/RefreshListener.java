package unnamed;

final class RefreshListener implements KeyListener2 {
	private final ItemScreen owner;
	
	RefreshListener(final ItemScreen owner) {
		this.owner = owner;
	}
	
	public final void onTick(final int n) {
	}
	
	public final void onFinished(final int n) {
		this.owner.submit();
	}
}
