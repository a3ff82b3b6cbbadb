package unnamed;

final class BackCommandScreen extends HighlightListView {

	private final MainScreen screen;

	BackCommandScreen(MainScreen s) {
		this.screen = s;
	}

	public void keyPressed(int keyCode) {
		if (keyCode == -1) {
			MainScreen.getInputField(this.screen).onFocusGained();
			return;
		}

		super.keyPressed(keyCode);
	}
}
