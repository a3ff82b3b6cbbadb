/*
 * An input field that drops key releases with code -1 and passes all others to the superclass.
 */
package unnamed;

final class IgnoreBackScreen extends InputField {

	IgnoreBackScreen(FriendListScreen4 mainScreen) {
	}

	public void keyReleased(int keyCode) {
		if (keyCode == -1) {
			return;
		}

		super.keyReleased(keyCode);
	}
}
