package unnamed;

final class IgnoreBackScreen extends InputField {

	IgnoreBackScreen(MainScreen mainScreen) {
	}

	public void onKeyReleased(int keyCode) {
		if (keyCode == -1) {
			return;
		}

		super.onKeyReleased(keyCode);
	}
}
