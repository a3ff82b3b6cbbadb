package unnamed;

import java.util.Vector;

final class ClearListAction implements ActionListener {

	private final MainScreen screen;

	ClearListAction(MainScreen s) {
		this.screen = s;
	}

	public void onPrimary(int i) {
	}

	public void onSecondary(int d) {
		this.screen.reload((Vector) null, false);
	}
}
