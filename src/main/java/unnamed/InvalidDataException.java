package unnamed;

public final class InvalidDataException extends RuntimeException {

	public InvalidDataException(byte b) {
	}
}
