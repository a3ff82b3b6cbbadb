package unnamed;

public final class DeletedRecordException extends RuntimeException {

	public DeletedRecordException() {
		super("Deleted record");
	}
}
