package unnamed;

/** A friend-list change (add, delete, block, unblock) made while a full sync runs; replayed when the sync ends. */
final class QueuedChange {
	final BaseEntry entry;
	final int op;

	QueuedChange(BaseEntry entry, int op) {
		this.entry = entry;
		this.op = op;
	}
}
