/*
 * When a key is released, the FriendListScreen4 is reloaded with a null list and false; presses
 * are ignored.
 */
package unnamed;

import java.util.Vector;

final class ClearListAction implements KeyListener2 {

	private final FriendListScreen4 screen;

	ClearListAction(FriendListScreen4 s) {
		this.screen = s;
	}

	public void onPress(int i) {
	}

	public void onRelease(int d) {
		this.screen.reload((Vector) null, false);
	}
}
