package unnamed;

/** Key codes of the phones' keypads. */
public final class KeyCodes {

	private KeyCodes() {
	}

	/** The clear key (-8 on Nokia) or the backspace of a full keyboard. */
	public static boolean isBackspace(int keyCode) {
		return keyCode == -8 || keyCode == 8;
	}
}
