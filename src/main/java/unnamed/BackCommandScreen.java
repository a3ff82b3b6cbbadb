package unnamed;

final class BackCommandScreen extends FriendList {

	private final MainScreen screen;

	BackCommandScreen(MainScreen s) {
		this.screen = s;
	}

	public void onKeyPressed(int keyCode) {
		if (keyCode == -1) {
			MainScreen.getInputField(this.screen).onFocusGained();
			return;
		}

		super.onKeyPressed(keyCode);
	}
}
