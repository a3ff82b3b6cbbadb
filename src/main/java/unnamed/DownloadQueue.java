/*
 * Singleton that saves messages to the device one at a time. enqueue accepts only messages in
 * state -205, keys them by record id so a repeated record is not queued twice, and registers
 * itself as each message's listener. processNext starts the head item. When that item reports back
 * through onItemReady, it is removed, and after a 50 ms pause the next head is started.
 */
package unnamed;

import java.util.Hashtable;

public final class DownloadQueue implements ItemListener {

	private static DownloadQueue	instance	= null;

	public static synchronized DownloadQueue getInstance() {
		if (instance == null) {
			instance = new DownloadQueue();
		}
		return instance;
	}

	private OrderedMap		queue		= new OrderedMap();
	private Hashtable	completed	= new Hashtable();

	public final void enqueue(Message item) {
		if (item != null
				&& (item == null || item.getState() == -205)) {
			Long key = new Long(item.getRecordId());
			if (!queue.containsKey(key)) {
				queue.put(key, item);
				item.setActionListener(this);
			}
			processNext();
		}
	}

	// starts the head item if it is in state -205, otherwise drops it
	private void processNext() {
		while (!queue.isEmpty()) {
			Message item = (Message) queue.valueAt(0);
			int state = item.getState();
			switch (state) {
				case -205:
					// Marks the record as started. onItemReady removes the mark again.
					completed.put(new Long(item.getRecordId()), "");
					item.saveToDevice();
					return;
				default:
					queue.removeAt(0);
					break;
			}
		}
	}

	public final void onItemReady(Message item) {
		Long key = new Long(item.getRecordId());
		if (completed.containsKey(key))
			completed.remove(key);
		// Removing by key also drops an item that is no longer at the head.
		queue.remove(key);
		try {
			Thread.sleep(50L);
		} catch (InterruptedException e) {
		}
		processNext();
	}

	public final void start(Message item) {enqueue(item);}

	public final void cancelAll() {clearAll();}

	public final void clearAll() {
		queue.clear();
		completed.clear();
	}

	private DownloadQueue() {
	}

}
