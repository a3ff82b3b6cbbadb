/*
 * A list view for a FriendListScreen4 that hands key code -1 to the screen's input field as a
 * focus gain instead of passing it to the list.
 */
package unnamed;

final class BackCommandScreen extends HighlightListView {

	private final FriendListScreen4 screen;

	BackCommandScreen(FriendListScreen4 s) {
		this.screen = s;
	}

	public void keyPressed(int keyCode) {
		if (keyCode == -1) {
			FriendListScreen4.getInputField(this.screen).onFocusGained();
			return;
		}

		super.keyPressed(keyCode);
	}
}
