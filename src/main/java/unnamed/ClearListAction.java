package unnamed;

import java.util.Vector;

final class ClearListAction implements KeyListener2 {

	private final MainScreen screen;

	ClearListAction(MainScreen s) {
		this.screen = s;
	}

	public void onPress(int i) {
	}

	public void onRelease(int d) {
		this.screen.reload((Vector) null, false);
	}
}
