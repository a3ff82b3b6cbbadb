package unnamed;

final class OptionsScreen extends TextScreen {
	OptionsScreen(String title, String text) {
		super(title, text);
	}

	protected final void onShow() {
		super.onShow();
	}
}
