/*
 * Shows Strings.get(231) with the screen title when the main list gains focus and the screen has
 * friends. Any other focus gain, or any focus loss, shows an empty string instead.
 */
package unnamed;

final class ContactCommandListener implements FocusListener {

	private final FriendListScreen4 screen;

	ContactCommandListener(FriendListScreen4 s) {
		this.screen = s;
	}

	public void focusGained(Component item) {
		if (!item.equals(FriendListScreen4.getMainList(this.screen)) || this.screen.friends.size() == 0) {
			this.screen.getHost().show("", FriendListScreen4.getTitle(this.screen));
		} else {
			this.screen.getHost().show(Strings.get(231), FriendListScreen4.getTitle(this.screen));
		}

	}

	public void focusLost(Component target) {
		this.screen.getHost().show("", FriendListScreen4.getTitle(this.screen));
	}
}
