/*
 * Runs a sequence of ListJob entries built from int[] pairs and reports the outcome to a
 * CacheListener. setData builds the entries and an index queue, and dispatchNext then loads one
 * entry at a time. Static accessors give outside code the counter, the stop state, the entry count
 * and the next dispatch. A run ends through finishWithCode (-109 for no usable data, -111 when the
 * queue runs dry, -107 on cancel) or through complete. Both release the secondary requests whose
 * ids are in cachedIds and clear all entries.
 */
package unnamed;

import java.util.Vector;

public final class ListController {
	private Vector entries = new Vector();

	/**
	 * Each element is {type, id}, with the type cast to byte. Every valid pair adds a type-10 job.
	 * For example, {{11,5},{3,7}} yields jobs at positions 0 and 1 for id 5 and position 2 for id
	 * 7.
	 */
	public final void setData(Vector data) {
		if (data != null && data.size() > 0) {
			entries.removeAllElements();
			indexList.clear();
			this.data = data;
			this.counter = 0;
			for (int i = 0; i < data.size(); i++) {
				int[] parts = (int[]) data.elementAt(i);
				if (parts != null && parts.length >= 2) {
					byte presetCount = (byte) parts[0];
					int itemId = parts[1];
					ListJob entryA = new ListJob(this, itemId,
							entries.size(), (byte) 10);
					indexList.add(entries.size());
					entries.addElement(entryA);
					// type 11 gets a second entry
					if (presetCount == 11) {
						ListJob entryB = new ListJob(this, itemId,
								entries.size(), (byte) 11);
						indexList.add(entries.size());
						entries.addElement(entryB);
					}
				}
			}
			if (indexList.isEmpty()) {
				finishWithCode(-109);
				return;
			}
			dispatchNext();
		} else {
			finishWithCode(-109);
		}
	}

	private void dispatchNext() {
		// Once stopped, later calls do nothing, so no further job is loaded.
		if (cancelled || finished) return;
		if (indexList.size() > 0) {
			int nextPos = indexList.get(0);
			indexList.removeAt(0);
			// A position that is no longer valid is skipped silently, and the index is still
			// consumed.
			if (nextPos >= 0 && nextPos < entries.size()) {
				ListJob entry = (ListJob) entries.elementAt(nextPos);
				if (entry != null) {
					entry.load();
				}
			}
		} else {
			finishWithCode(-111);
		}
	}

	private Vector			data	= new Vector();
	private CacheListener	listener;
	private boolean			cancelled;
	private boolean			finished;
	private IntVector			indexList;
	private int				counter;
	private LongHashMap2	cachedIds;

	public ListController(CacheListener listener) {
		cancelled = false;
		finished = false;
		cachedIds = new LongHashMap2();
		this.listener = listener;
		this.indexList = new IntVector();
		this.counter = 0;
		RequestDispatcher.getInstance().reset();
	}

	public final void cancel() {
		cancelled = true;
		finishWithCode(-107);
	}

	private void releaseIds() {
		synchronized (cachedIds) {
			for (TableEnumerator keys = cachedIds.entrySet(); keys.hasMore();) {
				long secId = keys.nextKey();
				RequestDispatcher.getInstance().removeSecondaryRequest((int)secId);
			}
			cachedIds.clear();
		}
	}

	public final void finishWithCode(int code) {
		releaseIds();
		// The listener hears at most one code because finished is set afterwards. A later cancel
		// still releases ids but stays silent.
		if (listener != null && !finished) {
			listener.onIndex(code);
		}
		finished = true;
		indexList.clear();
		entries.removeAllElements();
	}

	/**
	 * Unlike finishWithCode, this calls onReady even if the run had already finished.
	 */
	public final void complete() {
		releaseIds();
		finished = true;
		if (listener != null) {
			listener.onReady();
		}
		indexList.clear();
		entries.removeAllElements();
	}

	public final void onProgress(int current, int total) {
		if (listener != null) {
			listener.onRange(current, total);
		}
	}

	static LongHashMap2 getCachedIds(ListController controller) {
		return controller.cachedIds;
	}

	static boolean isStopped(ListController controller) {
		return controller.cancelled || controller.finished;
	}

	/**
	 * Pre-increment, so the first call returns 1.
	 */
	static int countDone(ListController controller) {
		return ++controller.counter;
	}

	static int getEntryCount(ListController controller) {
		return controller.entries.size();
	}

	static void next(ListController controller) {
		controller.dispatchNext();
	}
}
