/*
 * Runnable that calls onShown on its home panel when run.
 */
package unnamed;

final class Starter implements Runnable {
	Starter(HomePanel panel) {
		this.panel = panel;
	}
	
	public final void run() {
		this.panel.onShown();
	}
	
	private final HomePanel panel;
}
