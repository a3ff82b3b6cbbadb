package unnamed;

public final class InvalidDataException extends Exception {

	public InvalidDataException(byte b) {
	}
}
