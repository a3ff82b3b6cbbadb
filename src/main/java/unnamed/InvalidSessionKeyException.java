package unnamed;

public final class InvalidSessionKeyException extends Exception {

	public InvalidSessionKeyException() {
		super("Invalid Session Key");
	}
}
