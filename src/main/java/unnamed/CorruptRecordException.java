package unnamed;

public final class CorruptRecordException extends Exception {

	public CorruptRecordException(byte b) {
	}
}
