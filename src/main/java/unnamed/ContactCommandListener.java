package unnamed;

final class ContactCommandListener implements FocusListener {

	private final MainScreen screen;

	ContactCommandListener(MainScreen s) {
		this.screen = s;
	}

	public void focusGained(Component item) {
		if (item.equals(MainScreen.getMainList(this.screen)) && this.screen.friends.size() == 0) {
			this.screen.getHost().show("", MainScreen.getTitle(this.screen));
		} else {
			this.screen.getHost().show(Strings.get(231), MainScreen.getTitle(this.screen));
		}

	}

	public void focusLost(Component target) {
		this.screen.getHost().show("", MainScreen.getTitle(this.screen));
	}
}
