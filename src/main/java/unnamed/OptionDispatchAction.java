package unnamed;

import java.util.Vector;

final class OptionDispatchAction implements KeyListener2 {

	private final MainScreen screen;

	OptionDispatchAction(MainScreen s) {
		this.screen = s;
	}

	public void onPress(int i) {
		switch (i) {
			case 1:
				this.screen.pendingAction = -1;
				return;
			case 2:
				this.screen.reload((Vector) null, false);
				if (AppStore.retryLimit > 0) {
					MainScreen.saveName(this.screen, MainScreen.getNameField(this.screen).getText().trim());
					return;
				}
				MainScreen.commitNew(this.screen);
				break;
		}
	}

	public void onRelease(int i) {
		switch (i) {
			case 1:
				this.screen.pendingAction = -1;
				return;
			case 2:
				this.screen.reload((Vector) null, false);
				return;
		}

	}
}
