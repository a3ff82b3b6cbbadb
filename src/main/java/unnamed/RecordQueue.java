/*
 * Runs uploads of queued messages one at a time, keyed by record id in insertion order. flush
 * uploads the head message when it qualifies and otherwise drops it. onFinished, set as each
 * message's done listener, frees the pending slot and flushes again.
 */
package unnamed;

import java.util.Hashtable;

public final class RecordQueue implements RecordListener {
	private OrderedMap queue = new OrderedMap();
	private Hashtable pendingIds = new Hashtable();
	private static RecordQueue instance = null;

	private RecordQueue() {
	}

	public static synchronized RecordQueue getInstance() {
		if(instance == null) {
			instance = new RecordQueue();
		}
		return instance;
	}

	public final void enqueue(Message message) {
		if(message == null) {
			return;
		}
		Long recordIdObj = new Long(message.getRecordId());
		if(!this.queue.containsKey(recordIdObj)) {
			int actionCode = message.getActionCode();
			// Action codes -28 and -27 are rewritten to -29, the only code flush uploads. A record
			// id already queued is not replaced, but flush still runs.
			if(actionCode == -28 || actionCode == -27) {
				message.setActionCode(-29);
			}
			this.queue.put(recordIdObj, message);
			message.setDoneListener(this);
		}
		this.flush();
	}

	private void flush() {
		while(this.pendingIds.size() <= 0 && this.queue.size() > 0) {
			Message message = (Message)this.queue.valueAt(0);
			int state = message.getState();
			int actionCode = message.getActionCode();
			if(state == -205 || state == -204 || state == -209) {
				if(actionCode == -29) {
					this.pendingIds.put(new Long(message.getRecordId()), "");
					message.uploadFile();
					// The put above makes pendingIds non-empty, so this continue ends the loop.
					continue;
				}
			}
			this.queue.removeAt(0);
		}
	}

	public final void onFinished(Message message) {
		Long recordIdObj = new Long(message.getRecordId());
		int actionCode = message.getActionCode();
		if(this.pendingIds.containsKey(recordIdObj)) {
			this.pendingIds.remove(recordIdObj);
		}
		// A message still holding -29 stays at the head and is uploaded again by this flush if its
		// state still qualifies.
		if(actionCode != -29) {
			this.queue.remove(recordIdObj);
		}
		this.flush();
	}

	public final void clear() {
		this.queue.clear();
		this.pendingIds.clear();
	}

	public final Message find(long recordId) {
		Long recordIdObj = new Long(recordId);
		if(this.queue.containsKey(recordIdObj)) {
			return (Message)this.queue.get(recordIdObj);
		}
		return null;
	}
}
