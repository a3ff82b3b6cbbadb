/*
 * Keeps the app's in-memory lists of entries and records, the number-to-name map and per-id text
 * pairs, and moves them to and from DataFileStore in binary blocks that each begin with the string
 * "$DATA$". Each queue method appends a PageSlot with a task code to taskQueue and starts a worker
 * thread if none is running; run then drains the queue in order on that thread. Remote syncs go
 * out as FriendListRequest or InitialSyncTask objects through TaskQueue, and the results come back
 * through onRequestSuccess, onRequestFailed and onRequestCancelled. Changes made while a sync is
 * running are recorded and replayed by applyPendingOps once the synced list has replaced the local
 * one. Unread totals live in AppStore counters that several methods adjust by hand, and
 * recountItems rebuilds them from scratch.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

/**
 * The same instance is the worker thread's Runnable, so run works on the same fields that the
 * public methods change.
 */
public final class DataSyncManager implements Runnable, Closeable {

	/**
	 * Id to PhoneNumber. It is filled by wrapEntry, replaceFromVector and task 216, and written by
	 * persistPrimary.
	 */
	private LongHashMap2 primaryMap;

	/**
	 * Id to RecordEntry, where getKind is the entry's count and getLastAccess orders eviction. Key
	 * -3 is the request summary entry that addRequest creates, and removeEntry and evictOldest
	 * never drop it.
	 */
	private LongHashMap2 itemMap;

	/**
	 * Number to display name. loadTitles and setTitleMap replace it, and clearTitlesIfIdle empties
	 * it once no batch is open.
	 */
	private LongHashMap2 titleMap;

	/**
	 * Kept in ascending ErrorText.sortKey order of names by insertSorted, except where replace or
	 * putAt-by-index change an entry in place. saveList writes it.
	 */
	private PageTable pendingList;

	/**
	 * Entries added on this device, each put at index 0 so the newest comes first.
	 * deserializePending and syncFromVector use these objects in place of the copies read from
	 * storage.
	 */
	private PageTable localList;

	/**
	 * Used as a set: only the keys matter and every value put here is 0. A key here makes
	 * isProtected true, and fetchEntries stores the keys next to the records.
	 */
	private LongIntHashMap pinnedSet;

	/**
	 * Ids already counted in the -3 entry, so a repeated addRequest for the same id does not raise
	 * the count again.
	 */
	private LongIntHashMap notifySet;

	/**
	 * Ids whose pendingList entry was replaced by a ChatMessage. serializePending still writes
	 * them, and restoreItem turns them back into PhoneNumber objects.
	 */
	private LongIntHashMap dirtySet;

	private Vector listA;

	private Vector listB;

	/**
	 * Used as a set of ids: loadIds stores the shared lock object as every value.
	 */
	private LongHashMap2 idMap;

	private byte[] cachedBytes;

	/**
	 * fetchEntries writes nothing while this is false. It is never cleared after a write, so once
	 * set every later call writes again.
	 */
	private boolean needsSave;

	/**
	 * True once titleMap holds loaded or supplied data. flushTitles writes only when it is true,
	 * and beginBatch(true) reads storage only when it is false.
	 */
	private boolean titleDirty;

	/**
	 * persistPrimary writes only while this is true.
	 */
	private boolean itemsDirty;

	/**
	 * While false, saveList writes nothing, so an emptied or not-yet-loaded pendingList cannot
	 * overwrite the stored one. insertSorted sets it.
	 */
	private boolean ready;

	/**
	 * Set once refreshFromSource has merged at least one cached item, which stops later unforced
	 * merges.
	 */
	private boolean busy;

	private MenuListener listener;

	private static DataSyncManager instance = null;

	/**
	 * PageSlot tasks, taken from the front by run.
	 */
	private Vector taskQueue;

	/**
	 * Non-null while run is draining the queue. run sets it back to null at the end, so the next
	 * queue call starts a fresh thread.
	 */
	private Thread workerThread;

	/**
	 * Selects loadTalk instead of loadFullFriendTalk in task 214. It also makes deserializePending
	 * use AppStore.userId without reading an owner id from the data.
	 */
	private boolean loadOnly;

	/**
	 * While true, loadTitles keeps the in-memory map and does not read storage. It is cleared
	 * after flushTitles has written.
	 */
	private boolean loadPending;

	/**
	 * While true, task 216 empties the stored primary data instead of loading it. persistPrimary
	 * clears it after a write.
	 */
	private boolean saveFlag;

	/**
	 * Only used as the placeholder value in idMap.
	 */
	private static final Object lock = new Object();

	/**
	 * Number of unprotected entries found by the last recountItems. trimOverflow uses it as the
	 * starting count for its first eviction pass.
	 */
	private int visibleCount;

	/**
	 * Nesting count of open batches. Titles are dropped only when it is zero or below, so
	 * beginBatch(true) and beginBatch(false) calls must pair.
	 */
	private int depth;

	/**
	 * Stays true until loadIds gets a non-null vector or task 214 meets a storage security denial.
	 */
	private boolean firstLoad;

	/**
	 * Id to a String[2]. Slot 0 is set by updateTitle and read by getTitleFor; slot 1 is set by
	 * setExtraDefault from an entry's name2.
	 */
	private LongHashMap2 extrasMap;

	/**
	 * While true, task 217 does not reload the extras from storage. Task 217 sets it after
	 * loading, and persistExtras clears it after writing.
	 */
	private boolean extrasDirty;

	/**
	 * Returned by getExtras for ids with no pair. setExtraField writes into a returned array only
	 * after containsKey has confirmed the key exists.
	 */
	private static final String[] EMPTY_PAIR;

	/**
	 * Raised once per resend by startSyncTask and reset on success or a new start. onRequestFailed
	 * gives up once it reaches 3.
	 */
	private int retryCount;

	/**
	 * True while syncTaskA is in flight. startSyncTask resends A only when it is false.
	 */
	private boolean listenerBusy;

	/**
	 * Same as listenerBusy, for syncTaskB.
	 */
	private boolean reloading;

	private FriendListRequest syncTaskA;

	private InitialSyncTask syncTaskB;

	/**
	 * QueuedChange items recorded by onRequestSuccess while either sync task exists, replayed and
	 * emptied by applyPendingOps.
	 */
	private Vector pendingOps;

	/**
	 * Creates the shared instance on first call. The public constructor can still build separate
	 * instances that do not share this one's state.
	 */
	public static DataSyncManager getInstance() {
		if (instance == null) {
			instance = new DataSyncManager();
		}
		return instance;
	}

	/**
	 * Every collection starts empty and every flag starts false, except firstLoad.
	 */
	public DataSyncManager() {
		this.listA = null;
		this.listB = null;
		this.idMap = null;
		this.cachedBytes = null;
		this.needsSave = false;
		this.titleDirty = false;
		this.itemsDirty = false;
		this.ready = false;
		this.busy = false;
		this.taskQueue = new Vector();
		this.workerThread = null;
		this.depth = 0;
		this.firstLoad = true;
		this.extrasDirty = false;
		this.pendingOps = new Vector();
		this.primaryMap = new LongHashMap2();
		this.itemMap = new LongHashMap2();
		this.titleMap = new LongHashMap2();
		this.pendingList = new PageTable();
		this.localList = new PageTable();
		this.extrasMap = new LongHashMap2();
		this.pinnedSet = new LongIntHashMap();
		this.idMap = new LongHashMap2();
		this.notifySet = new LongIntHashMap();
		this.dirtySet = new LongIntHashMap();
	}

	/**
	 * After this, fetchEntries and persistPrimary return without writing until an edit sets their
	 * flags again. persistExtras still writes when extrasMap is non-empty.
	 */
	public final void resetFlags() {
		this.needsSave = false;
		this.itemsDirty = false;
		this.extrasDirty = false;
	}

	/**
	 * Rebuilds the totals from scratch. Protected entries add their getKind to failCount; the
	 * others add to successCount and are counted in visibleCount. Example: a pinned entry with
	 * count 2 and an unpinned one with count 3 give failCount 2, successCount 3, unreadCount 5 and
	 * visibleCount 1.
	 */
	public final void recountItems() {
		AppStore.failCount = 0;
		AppStore.successCount = 0;
		this.visibleCount = 0;
		final TableEnumerator entries = this.itemMap.keySet();
		while (entries.hasMore()) {
			final RecordEntry entry = (RecordEntry) entries.nextElement();
			if (entry == null) {
				continue;
			}
			if (this.isProtected(entry.getId())) {
				AppStore.failCount += entry.getKind();
			} else {
				AppStore.successCount += entry.getKind();
				++this.visibleCount;
			}
		}
		AppStore.unreadCount = AppStore.failCount + AppStore.successCount;
	}

	/**
	 * Zeroes only the unprotected share, so the total falls back to the protected count.
	 */
	public static void resetPartialCount() {
		AppStore.successCount = 0;
		AppStore.unreadCount = AppStore.failCount;
	}

	public static void resetAllCounts() {
		AppStore.successCount = 0;
		AppStore.failCount = 0;
		AppStore.unreadCount = 0;
	}

	/**
	 * Takes the entry's count out of the counter that recountItems put it in, then sets the count
	 * to 0. Example: a protected entry with count 4 while failCount is 6 leaves failCount at 2.
	 * Missing entries and counts of zero or below change nothing.
	 */
	public final void releaseEntry(final long entryId) {
		final RecordEntry entry = this.getEntry(entryId);
		if (entry == null) {
			return;
		}
		final int n = entry.getKind();
		if (n <= 0) {
			return;
		}
		if (this.isProtected(entryId)) {
			AppStore.failCount -= n;
		} else {
			AppStore.successCount -= n;
		}
		entry.setCount(0);
		AppStore.unreadCount = AppStore.successCount + AppStore.failCount;
	}

	public final void detachListener() {
		this.listener = null;
	}

	public final void setLoadFlags(final boolean b) {
		this.loadOnly = b;
		this.loadPending = b;
		this.saveFlag = b;
	}

	/**
	 * Moves an entry into primaryMap. A plain BaseEntry reuses the pendingList object for the same
	 * id and marks it blocked whatever enabled says; if there is none, it is wrapped in a new
	 * PhoneNumber. A PhoneNumber is blocked according to enabled. In every case the entry is
	 * disabled, its pending call is dropped and itemsDirty is set so the next persistPrimary
	 * writes it.
	 */
	private PhoneNumber wrapEntry(final BaseEntry matEntry, final boolean enabled) {
		PhoneNumber phoneNumber;
		if (!(matEntry instanceof PhoneNumber)) {
			if (this.pendingList.containsKey(matEntry.getId())) {
				phoneNumber = (PhoneNumber) this.pendingList.get(matEntry.getId());
				phoneNumber.setBlocked(true);
			} else {
				phoneNumber = new PhoneNumber(matEntry, enabled);
			}
		} else {
			phoneNumber = (PhoneNumber) matEntry;
			phoneNumber.setBlocked(enabled);
		}
		this.primaryMap.put(phoneNumber.getId(), phoneNumber);
		AppStore.removePendingCall(phoneNumber.getId());
		phoneNumber.setEnabled(false);
		this.itemsDirty = true;
		return phoneNumber;
	}

	private void removeFromPrimary(final long id) {
		this.primaryMap.remove(id);
	}

	public final PhoneNumber getRecord(final long id) {
		return (PhoneNumber) this.primaryMap.get(id);
	}

	public final boolean containsPrimary(final long key) {
		return this.primaryMap.containsKey(key);
	}

	public final LongHashMap2 getPrimaryMap() {
		return this.primaryMap;
	}

	public final void clearPrimary() {
		this.primaryMap.clear();
		this.itemsDirty = false;
	}

	/**
	 * Task 210 makes run call persistPrimary(id).
	 */
	private void enqueueTask(final long id) {
		this.taskQueue.addElement(new PageSlot(this, id, 210));
		if (this.workerThread == null) {
			(this.workerThread = new Thread(this)).start();
		}
	}

	/**
	 * Skips a zero id or a map with no changes. Errors, including OutOfMemoryError, are swallowed,
	 * so saveFlag stays set after a failed write. itemsDirty is not cleared, so later calls write
	 * again.
	 */
	public final void persistPrimary(final long n) {
		if (n == 0L || !this.itemsDirty) {
			return;
		}
		try {
			final byte[] serializeItems = serializeItems(this.primaryMap);
			DataFileStore.getInstance().open();
			DataFileStore.getInstance().saveIgnore(serializeItems, n);
			DataFileStore.getInstance().close();
			this.saveFlag = false;
		} catch (Exception ex) {
		} catch (OutOfMemoryError outOfMemoryError) {
		}
	}

	/**
	 * Task 216 loads primaryMap from the ignore store, or empties that store while saveFlag is
	 * set.
	 */
	public final void queueLoadItems(final long id) {
		this.taskQueue.addElement(new PageSlot(this, id, 216));
		if (this.workerThread == null) {
			(this.workerThread = new Thread(this)).start();
		}
	}

	/**
	 * Runs two passes: unprotected entries down to 30, then all entries down to 300. Counters are
	 * rebuilt only if something was removed. Example: visibleCount 35 with 120 entries removes the
	 * 5 least recently used unprotected entries, skips the second pass and returns true.
	 */
	public final boolean trimOverflow() {
		final int evictOldest = this.evictOldest(true, this.visibleCount, 30);
		final int evictOldest2 = this.evictOldest(false, this.itemMap.size(), 300);
		if (evictOldest == 0 && evictOldest2 == 0) {
			return false;
		}
		this.recountItems();
		return true;
	}

	/**
	 * Each round scans the whole map for the smallest getLastAccess and removes that entry with
	 * its history, so removing k entries costs k full scans. n is the count passed in and is not
	 * read again from the map. The loop stops early when no candidate is left. Returns how many
	 * entries were removed.
	 */
	private int evictOldest(final boolean b, int n, final int n2) {
		final int start = n;
		while (n > n2) {
			BaseEntry entry = null;
			long n3 = Long.MAX_VALUE;
			final TableEnumerator entries = this.itemMap.keySet();
			while (entries.hasMore()) {
				final RecordEntry entry2 = (RecordEntry) entries.nextElement();
				// The -3 summary is never a candidate. When b is set, protected entries are
				// skipped as well.
				if (entry2.getId() != -3L && (!b || !this.isProtected(entry2.getId())) && entry2.getLastAccess() < n3) {
					n3 = entry2.getLastAccess();
					entry = entry2;
				}
			}
			if (entry == null) {
				break;
			}
			this.removeEntry(entry.getId());
			ChatStore.getInstance().removeHistory(entry);
			--n;
			// This check runs after removeEntry has already dropped the key from pinnedSet. Only
			// pendingList membership, an offset id or -3 can still send the count to failCount.
			if (this.isProtected(entry.getId())) {
				AppStore.failCount -= entry.getKind();
			} else {
				AppStore.successCount -= entry.getKind();
			}
		}
		AppStore.unreadCount = AppStore.failCount + AppStore.successCount;
		return start - n;
	}

	/**
	 * Unlike updateEntry, this leaves status 0, does not pin the id and does not evict.
	 */
	public final void addEntry(final RecordEntry recordEntry) {
		if (!recordEntry.isFlagged()) {
			// Unflagged entries have their name2 saved in extras slot 1.
			this.setExtraDefault(recordEntry.getId(), recordEntry.getName2());
		}
		recordEntry.setStatus(0);
		recordEntry.setEnabled2(false);
		this.storeEntry(recordEntry);
		this.needsSave = true;
	}

	/**
	 * Marks the entry with status 2 and enabled2, stores it and pins its id. Only a newly added id
	 * can push the map over 300, so eviction runs only in that case.
	 */
	public final void updateEntry(final RecordEntry recordEntry) {
		final long id = recordEntry.getId();
		if (!recordEntry.isFlagged()) {
			this.setExtraDefault(id, recordEntry.getName2());
		}
		recordEntry.setEnabled2(true);
		recordEntry.setStatus(2);
		if (!this.itemMap.containsKey(id)) {
			this.storeEntry(recordEntry);
			this.evictOldest(false, this.itemMap.size(), 300);
		} else {
			this.storeEntry(recordEntry);
		}
		this.needsSave = true;
		if (!this.pinnedSet.containsKey(id)) {
			this.pinnedSet.put(id, 0);
		}
	}

	/**
	 * The -3 summary entry cannot be removed here. The id's extras pair and pin are dropped with
	 * it.
	 */
	public final void removeEntry(final long key) {
		if (key == -3L) {
			return;
		}
		this.itemMap.remove(key);
		this.extrasMap.remove(key);
		if (this.pinnedSet.containsKey(key)) {
			this.pinnedSet.remove(key);
		}
	}

	/**
	 * The status applies only when timestamp2 still matches the caller's value, so a late report
	 * about an older item is ignored. Entries whose timestamp2 is -9900, the value this class
	 * passes to setTextWithTime, are never changed.
	 */
	public final void setEntryStatus(final long n, final int status, final long timestamp2) {
		final RecordEntry entry = this.getEntry(n);
		if (entry == null || entry.getTimestamp2() == -9900L) {
			return;
		}
		if (entry.getTimestamp2() == timestamp2) {
			entry.setStatus(status);
			ChatManager.getInstance().refresh();
		}
	}

	public final RecordEntry getEntry(final long id) {
		return (RecordEntry) this.itemMap.get(id);
	}

	public final boolean containsEntry(final long key) {
		return this.itemMap.containsKey(key);
	}

	public final LongHashMap2 getEntryMap() {
		return this.itemMap;
	}

	public final void clearEntries() {
		this.itemMap.clear();
		this.needsSave = false;
		this.extrasMap.clear();
		this.extrasDirty = false;
	}

	/**
	 * Task 209 makes run call fetchEntries(id).
	 */
	public final void queueFetchEntries(final long id) {
		this.taskQueue.addElement(new PageSlot(this, id, 209));
		if (this.workerThread == null) {
			(this.workerThread = new Thread(this)).start();
		}
	}

	/**
	 * Writes rather than reads. First the pinned ids go to the message-reply store inside their
	 * own try, so a failure there does not stop the records from being written. Then itemMap goes
	 * to the message store. A zero id or needsSave false writes nothing.
	 */
	public final void fetchEntries(final long n) {
		if (n == 0L || !this.needsSave) {
			return;
		}
		try {
			final long n2 = n;
			byte[] serializePinned;
			if (n2 != 0L) {
				try {
					if (this.pinnedSet != null) {
						serializePinned = this.serializePinned();
						DataFileStore.getInstance().open();
						DataFileStore.getInstance().saveMessageReply(serializePinned, n2);
						DataFileStore.getInstance().close();
					}
				} catch (Exception ex2) {
				}
			}
			serializePinned = serializeItems(this.itemMap);
			DataFileStore.getInstance().open();
			DataFileStore.getInstance().saveMessage(serializePinned, n);
			DataFileStore.getInstance().close();
		} catch (Exception ex) {
		} catch (OutOfMemoryError outOfMemoryError) {
		}
	}

	/**
	 * Task 215. Clears pinnedSet before reading it back, because deserializePinned only adds keys.
	 * Then it replaces itemMap, keeps one offset entry and removes entries older than the age that
	 * AppStore.fontSize selects. needsSave is set even after an error, so the next fetchEntries
	 * rewrites the stored data.
	 */
	public final void reloadFromStore(final long n) {
		try {
			final long n2 = n;
			if (n2 != 0L) {
				try {
					this.pinnedSet.clear();
					DataFileStore.getInstance().open();
					final byte[] loadMessageReply = DataFileStore.getInstance().loadMessageReply(n2);
					DataFileStore.getInstance().close();
					if (loadMessageReply != null) {
						this.deserializePinned(loadMessageReply);
					}
				} catch (InvalidDataException ex) {
				} catch (Exception ex2) {
				}
			}
			DataFileStore.getInstance().open();
			final byte[] loadMessage = DataFileStore.getInstance().loadMessage(n);
			DataFileStore.getInstance().close();
			if (loadMessage != null) {
				this.itemMap = deserializeItems(loadMessage, -107);
				final TableEnumerator entries = this.itemMap.keySet();
				RecordEntry entry = null;
				// keep only the most recent offset entry
				while (entries.hasMore()) {
					final RecordEntry entry2 = (RecordEntry) entries.nextElement();
					final long id;
					// Of several offset ids, only the one with the latest access survives.
					// Example: access 50 is seen first and 80 later, so 50 is removed and 80 kept;
					// a later 60 would be removed on sight.
					if (entry2 != null && TimeUtil.isOffset(id = entry2.getId())) {
						if (entry != null) {
							if (entry2.getLastAccess() <= entry.getLastAccess()) {
								this.itemMap.remove(id);
								continue;
							}
							this.itemMap.remove(entry.getId());
						}
						entry = entry2;
					}
				}
			}
			this.needsSave = true;
			// Age limits in seconds: fontSize 0 keeps 2592000 (30 days), 3 keeps 7776000 (90 days)
			// and 4 keeps 15552000 (180 days). Any other value removes nothing. Example: with
			// fontSize 3, an entry last used 100 days ago is 8640000 seconds old and is removed
			// with its history.
			if (AppStore.fontSize != 1) {
				final LongHashMap2 itemMap2 = getInstance().itemMap;
				final TableEnumerator entries2 = itemMap2.keySet();
				while (entries2.hasMore()) {
					final RecordEntry entry3 = (RecordEntry) entries2.nextElement();
					if (entry3 == null) {
						continue;
					}
					final long lastAccess = entry3.getLastAccess();
					final long serverSeconds = MediaTime.toServerSeconds(System.currentTimeMillis());
					final long n3 = serverSeconds - lastAccess;
					if (AppStore.fontSize == 0 && n3 >= 2592000L) {
						getInstance().removeEntry(entry3.getId());
						ChatStore.getInstance().removeHistory(entry3);
					} else if (AppStore.fontSize == 3 && n3 >= 7776000L) {
						getInstance().removeEntry(entry3.getId());
						ChatStore.getInstance().removeHistory(entry3);
					} else {
						if (AppStore.fontSize != 4 || n3 < 15552000L) {
							continue;
						}
						getInstance().removeEntry(entry3.getId());
						ChatStore.getInstance().removeHistory(entry3);
					}
				}
			}
		} catch (InvalidDataException ex3) {
			this.needsSave = true;
		} catch (Exception ex4) {
			this.needsSave = true;
		} catch (OutOfMemoryError outOfMemoryError) {
		}
	}

	/**
	 * The old map object is emptied under its own lock before the swap, so any reference obtained
	 * earlier from getTitleMap sees it empty.
	 */
	public final void setTitleMap(final LongHashMap2 longHashMap2) {
		synchronized (this.titleMap) {
			this.titleMap.clear();
			this.titleMap = longHashMap2;
		}
		this.titleDirty = true;
	}

	public final LongHashMap2 getTitleMap() {
		return this.titleMap;
	}

	/**
	 * Does nothing while a batch is open. Otherwise it empties the map and resets titleDirty, so
	 * the next beginBatch(true) reads storage again.
	 */
	private void clearTitlesIfIdle() {
		if (this.depth > 0) {
			return;
		}
		this.titleMap.clear();
		this.titleDirty = false;
	}

	private void adjustDepth(final boolean b) {
		if (b) {
			++this.depth;
		} else {
			--this.depth;
		}
	}

	/**
	 * Task 207. The depth stays raised until after the listener callback, so clearTitlesIfIdle
	 * cannot empty the map during the write or the callback. The map is cleared afterwards only
	 * when the listener did not report it handled, and only if no batch is open.
	 */
	public final void flushTitles() {
		try {
			this.adjustDepth(true);
			if (this.titleDirty) {
				DataFileStore.getInstance().open();
				byte[] serializeTitles;
				synchronized (this.titleMap) {
					serializeTitles = this.serializeTitles(this.titleMap);
				}
				DataFileStore.getInstance().savePhonebook(serializeTitles);
				DataFileStore.getInstance().close();
				this.loadPending = false;
			}
		} catch (Exception ex) {
		} catch (OutOfMemoryError outOfMemoryError) {
		} finally {
			boolean handled = false;
			if (this.listener != null) {
				handled = this.listener.onResponse(3, (Vector) null, "", true);
			}
			this.adjustDepth(false);
			if (!handled) {
				this.clearTitlesIfIdle();
			}
		}
	}

	/**
	 * Task 213 makes run call loadTitles(false).
	 */
	public final void queueReload() {
		this.taskQueue.addElement(new PageSlot(this, 0L, 213));
		if (this.workerThread == null) {
			(this.workerThread = new Thread(this)).start();
		}
	}

	/**
	 * While loadPending is set, the in-memory map has not been written yet, so reading storage
	 * would replace it. The method only marks it dirty instead. A successful read sets titleDirty
	 * even when nothing was stored, so beginBatch will not read again; an error leaves it false so
	 * the next batch retries. When b is true the caller's batch is open, so the listener call and
	 * the clearing are skipped.
	 */
	private void loadTitles(final boolean b) {
		if (this.loadPending) {
			this.titleDirty = true;
			return;
		}
		try {
			this.adjustDepth(true);
			System.currentTimeMillis();
			DataFileStore.getInstance().open();
			final byte[] loadPhonebook = DataFileStore.getInstance().loadPhonebook();
			DataFileStore.getInstance().close();
			if (loadPhonebook != null) {
				this.titleMap = deserializeTitles(loadPhonebook);
			}
			this.titleDirty = true;
		} catch (InvalidDataException ex) {
			this.titleDirty = false;
		} catch (Exception ex2) {
			this.titleDirty = false;
		} catch (OutOfMemoryError outOfMemoryError) {
		} finally {
			System.currentTimeMillis();
			this.adjustDepth(false);
			if (!b) {
				boolean handled = false;
				if (this.listener != null) {
					handled = this.listener.onResponse(3, (Vector) null, "", true);
				}
				if (!handled) {
					this.clearTitlesIfIdle();
				}
			}
		}
	}

	public final boolean hasPendingItems() {
		if (!this.pendingList.isEmpty()) {
			return true;
		}
		return false;
	}

	public final void setReady(final boolean ready) {
		this.ready = ready;
	}

	public final boolean isReady() {
		return this.ready;
	}

	/**
	 * Looks in pendingList first, then primaryMap, and returns "" when neither has the id.
	 */
	public final String getDisplayName(final long n) {
		final BaseEntry baseEntry = (BaseEntry) this.pendingList.get(n);
		if (baseEntry != null) {
			return baseEntry.getName();
		}
		final BaseEntry baseEntry2 = (BaseEntry) this.primaryMap.get(n);
		if (baseEntry2 != null) {
			return baseEntry2.getName();
		}
		return "";
	}

	/**
	 * true raises the depth and reads titles from storage once if they are not loaded yet. false
	 * lowers the depth and drops the titles when it reaches zero. Example: syncTitles opens with
	 * true and closes with false, which leaves depth 0 and an empty titleMap unless another batch
	 * is still open.
	 */
	public final void beginBatch(final boolean b) {
		this.adjustDepth(b);
		if (b) {
			if (!this.titleDirty) {
				this.loadTitles(true);
			}
		} else {
			this.clearTitlesIfIdle();
		}
	}

	public final PageTable getLocalList() {
		return this.localList;
	}

	/**
	 * Has three outcomes. An id already in primaryMap is marked blocked, a primary save is queued
	 * and the result is false. An id already in localList gives false. Otherwise the item is
	 * enabled, gets its name from the current titleMap, goes to the front of localList and into
	 * its sorted place, and the result is true.
	 */
	public final boolean addPendingItem(final PhoneNumber phoneNumber) {
		final long id = phoneNumber.getId();
		final PhoneNumber record = this.getRecord(id);
		if (record != null) {
			record.setBlocked(true);
			this.enqueueTask(AppStore.userId);
		} else if (!this.localList.containsKey(id)) {
			phoneNumber.setEnabled(true);
			AppStore.addPendingCall(id);
			this.restoreTitle(phoneNumber, false);
			this.localList.putAt(0, id, phoneNumber);
			// Any existing copy is removed first so insertSorted does not add the id a second
			// time.
			if (this.pendingList.containsKey(id)) {
				this.pendingList.remove(id);
			}
			this.insertSorted(phoneNumber);
			return true;
		}
		return false;
	}

	/**
	 * Walks localList by index and compares each item with the pendingList element at the same
	 * index. When they differ, the id is removed from pendingList and the local object is inserted
	 * in sorted order. Then recorded changes are replayed, the list is written and autoSave is
	 * stored.
	 */
	public final void commitLocalChanges() {
		for (int i = 0; i < this.localList.size(); ++i) {
			final PhoneNumber phoneNumber = (PhoneNumber) this.localList.getAt(i);
			final long id = phoneNumber.getId();
			final PhoneNumber phoneNumber2 = (PhoneNumber) this.pendingList.getAt(i);
			if (phoneNumber2 != null) {
				if (phoneNumber2.equals(phoneNumber)) {
					continue;
				}
				this.pendingList.remove(id);
			}
			this.insertSorted(phoneNumber);
		}
		this.applyPendingOps();
		this.saveList(AppStore.userId);
		AppStore.autoSave = true;
		AppStore.saveSettings();
	}

	/**
	 * Refreshes names from titleMap for entries linked to a number. A number no longer in the map
	 * is reset to 0 so it is not looked up again. The list is written only when something changed.
	 */
	public final void syncTitles() {
		this.beginBatch(true);
		boolean compare = false;
		final int size = this.pendingList.size();
		for (int i = 0; i < size; ++i) {
			final PhoneNumber phoneNumber = (PhoneNumber) this.pendingList.getAt(i);
			final long number = phoneNumber.getNumber();
			if (number > 0L) {
				final String s = (String) this.titleMap.get(number);
				if (s != null) {
					if (!s.equals(phoneNumber.getName())) {
						phoneNumber.setName(s);
						compare = true;
					}
				} else {
					phoneNumber.setNumber(0L);
					compare = true;
				}
			}
		}
		if (compare) {
			this.saveList(AppStore.userId);
		}
		this.beginBatch(false);
	}

	/**
	 * Merges OfflineStore's cached messages into pendingList. Each cached ChatMessage takes the
	 * place of the entry with the same id, or is added if there is none. A replaced entry that was
	 * not a ChatMessage has its id put in dirtySet so restoreItem can restore it later. Returns
	 * false when an earlier merge already ran and b does not force one, or when the list is empty
	 * and not ready.
	 */
	public final boolean refreshFromSource(final boolean b) {
		if (this.busy && !b) {
			return false;
		}
		if (this.pendingList.isEmpty() && !this.ready) {
			return false;
		}
		final LongHashMap2 cache = OfflineStore.getInstance().getPendingIds();
		final TableEnumerator keys = cache.entrySet();
		while (keys.hasMore()) {
			final long nextKey = keys.nextKey();
			final ChatMessage chatMessage = (ChatMessage) cache.get(nextKey);
			final PhoneNumber phoneNumber = (PhoneNumber) this.pendingList.get(nextKey);
			if (phoneNumber != null) {
				this.pendingList.remove(nextKey);
				if (!(phoneNumber instanceof ChatMessage)) {
					this.dirtySet.put(nextKey, 0);
				}
			}
			this.insertSorted(chatMessage);
			this.busy = true;
		}
		return true;
	}

	/**
	 * A number of 0 means the entry has no phone-book link. An empty name in the map leaves the
	 * current name; a number missing from the map unlinks the entry. With b set, the lookup opens
	 * and closes its own batch, so titles are loaded for it and dropped afterwards if no other
	 * batch is open.
	 */
	private void restoreTitle(final PhoneNumber phoneNumber, final boolean b) {
		final long number = phoneNumber.getNumber();
		if (number == 0L) {
			return;
		}
		if (b) {
			this.beginBatch(true);
		}
		if (this.titleMap.containsKey(number)) {
			final String s;
			if ((s = (String) this.titleMap.get(number)) != null && !s.equals("")) {
				phoneNumber.setName(s);
			}
		} else {
			phoneNumber.setNumber(0L);
		}
		if (b) {
			this.beginBatch(false);
		}
	}

	public final boolean isFirstLoad() {
		return this.firstLoad;
	}

	public final LongHashMap2 getIdMap() {
		return this.idMap;
	}

	/**
	 * A null vector changes nothing, firstLoad included. Each element is read through its String
	 * form. A non-numeric element throws NumberFormatException out of this method and leaves idMap
	 * partly filled.
	 */
	public final void loadIds(final Vector vector) {
		if (vector != null) {
			this.idMap.clear();
			for (int size = vector.size(), i = 0; i < size; ++i) {
				final Object element = vector.elementAt(i);
				if (element != null) {
					this.idMap.put(Long.parseLong(String.valueOf(element)), DataSyncManager.lock);
				}
			}
			this.firstLoad = false;
		}
	}

	/**
	 * A plain BaseEntry is wrapped in a new PhoneNumber first. When enabled, the entry gets its
	 * name, goes to the front of localList and is registered as a pending call. It is inserted
	 * into pendingList only if the id is absent, so an existing object there is not replaced.
	 */
	public final void setItemState(BaseEntry phoneNumber, final boolean enabled) {
		if (!(phoneNumber instanceof PhoneNumber)) {
			phoneNumber = new PhoneNumber(phoneNumber, true);
		}
		final long id = phoneNumber.getId();
		phoneNumber.setEnabled(enabled);
		if (enabled) {
			this.restoreTitle((PhoneNumber) phoneNumber, true);
			if (!this.localList.containsKey(id)) {
				this.localList.putAt(0, id, phoneNumber);
			}
		}
		if (!this.pendingList.containsKey(id)) {
			this.insertSorted(phoneNumber);
		}
		if (enabled) {
			AppStore.addPendingCall(id);
		}
	}

	/**
	 * Binary search on sortKey. Equal keys are placed after the match, and every element read is
	 * cast to PhoneNumber. Example: keys [b,d,f] and "c" give mid d > c, so the range becomes
	 * [0,1]; c > b and c <= d give index 1, which makes [b,c,d,f]. "g" ends at index 3, appended.
	 * An empty list takes the item directly.
	 */
	private void insertSorted(BaseEntry o) {
		this.ready = true;
		final String f = ErrorText.sortKey(o.getName());
		if (!this.pendingList.isEmpty()) {
			final PageTable list = this.pendingList;
			int n = -1;
			int n2 = 0;
			int n3 = this.pendingList.size() - 1;
			// binary search for the insert position by sort key
			while (n2 <= n3) {
				if (n3 == n2) {
					if (f.compareTo(ErrorText.sortKey(((PhoneNumber) list.getAt(n2)).getName())) <= 0) {
						n = n2;
						break;
					}
					n = n2 + 1;
					break;
				} else if (n3 - n2 <= 1) {
					if (f.compareTo(ErrorText.sortKey(((PhoneNumber) list.getAt(n2)).getName())) <= 0) {
						n = n2;
						break;
					}
					if (f.compareTo(ErrorText.sortKey(((PhoneNumber) list.getAt(n3)).getName())) <= 0) {
						n = n3;
						break;
					}
					n = n3 + 1;
					break;
				} else {
					final int n4 = (n2 + n3) / 2;
					final int compareTo = f.compareTo(ErrorText.sortKey(((PhoneNumber) list.getAt(n4)).getName()));
					if (compareTo < 0) {
						n3 = n4;
					} else if (compareTo > 0) {
						n2 = n4 + 1;
					} else {
						n = n4 + 1;
						break;
					}
				}
			}
			list.putAt(n, o.getId(), o);
		} else {
			this.pendingList.put(o.getId(), o);
		}
	}

	/**
	 * Returns the pendingList object, or null if the id was not there. The id is also dropped from
	 * localList and from the pending calls.
	 */
	private PhoneNumber removeItemById(final long n) {
		final PhoneNumber record = (PhoneNumber) this.pendingList.get(n);
		if (this.pendingList.containsKey(n)) {
			this.pendingList.remove(n);
		}
		if (this.localList.containsKey(n)) {
			this.localList.remove(n);
		}
		AppStore.removePendingCall(n);
		return record;
	}

	/**
	 * An id in dirtySet had its entry replaced by a ChatMessage. That entry is swapped in place
	 * for a new enabled PhoneNumber built from it, so its position is kept. Any other id is
	 * removed from both lists.
	 */
	public final void restoreItem(final long n) {
		if (this.dirtySet.containsKey(n)) {
			this.dirtySet.remove(n);
			final BaseEntry baseEntry = (BaseEntry) this.pendingList.get(n);
			if (baseEntry != null && baseEntry instanceof ChatMessage) {
				this.pendingList.replace(n, new PhoneNumber(baseEntry, true));
			}
		} else {
			this.removeItemById(n);
		}
	}

	/**
	 * An existing id is replaced in place, keeping its position even if the name sorts
	 * differently, and is marked in dirtySet. A new id is inserted in sorted order.
	 */
	public final void addOrReplace(final ChatMessage chatMessage) {
		final long id = chatMessage.getId();
		if (this.pendingList.containsKey(id)) {
			this.dirtySet.put(id, 0);
			this.pendingList.replace(id, chatMessage);
		} else {
			this.insertSorted(chatMessage);
		}
	}

	public final PhoneNumber getPendingById(final long key) {
		return (PhoneNumber) this.pendingList.get(key);
	}

	public final boolean containsPending(final long key) {
		return this.pendingList.containsKey(key);
	}

	public final PageTable getPendingList() {
		return this.pendingList;
	}

	/**
	 * Task 220 runs clearAll on the worker, after any saves queued before it.
	 */
	public final void queueClear() {
		this.taskQueue.addElement(new PageSlot(this, 0L, 220));
		if (this.workerThread == null) {
			(this.workerThread = new Thread(this)).start();
		}
	}

	/**
	 * ready goes false so saveList cannot overwrite the stored list with the emptied one.
	 */
	public final void clearAll() {
		this.pendingList.clear();
		this.localList.clear();
		this.dirtySet.clear();
		this.ready = false;
	}

	/**
	 * Task 208 makes run call saveList(id).
	 */
	public final void queueSaveList(final long id) {
		this.taskQueue.addElement(new PageSlot(this, id, 208));
		if (this.workerThread == null) {
			(this.workerThread = new Thread(this)).start();
		}
	}

	/**
	 * n is written as the owner id that deserializePending checks on load. loadOnly is cleared
	 * only after a successful write.
	 */
	public final void saveList(final long n) {
		if (!this.ready) {
			return;
		}
		try {
			final byte[] serializePending = this.serializePending(this.pendingList, n);
			DataFileStore.getInstance().open();
			DataFileStore.getInstance().saveFullFriendTalk(serializePending);
			DataFileStore.getInstance().close();
			this.loadOnly = false;
		} catch (Exception ex) {
		} catch (OutOfMemoryError outOfMemoryError) {
		}
	}

	/**
	 * Queues task 214 (reload pendingList from storage) and then task 224 (OfflineStore.load), in
	 * that order. The second thread check normally finds the thread already started.
	 */
	public final void queueRefresh() {
		this.taskQueue.addElement(new PageSlot(this, 0L, 214));
		if (this.workerThread == null) {
			(this.workerThread = new Thread(this)).start();
		}
		this.taskQueue.addElement(new PageSlot(this, AppStore.userId, 224));
		if (this.workerThread == null) {
			(this.workerThread = new Thread(this)).start();
		}
	}

	/**
	 * Once removed, the id counts again on its next addRequest.
	 */
	public final void clearNotify(final long key) {
		if (this.notifySet != null) {
			this.notifySet.remove(key);
		}
	}

	public final void clearNotifySet() {
		if (this.notifySet != null) {
			this.notifySet.clear();
		}
	}

	/**
	 * Keeps the caller's Vector itself, not a copy.
	 */
	public final void setListA(final Vector listA) {
		this.listA = null;
		this.listA = listA;
	}

	public final Vector getListA() {
		return this.listA;
	}

	/**
	 * Empties the shared Vector before dropping it, so other holders of it see it empty too.
	 */
	public final void clearListA() {
		if (this.listA != null) {
			this.listA.removeAllElements();
			this.listA = null;
		}
	}

	public final void setListB(final Vector listB) {
		this.listB = null;
		this.listB = listB;
	}

	public final Vector getListB() {
		return this.listB;
	}

	public final void clearListB() {
		if (this.listB != null) {
			this.listB.removeAllElements();
			this.listB = null;
		}
	}

	public final void setCachedBytes(final byte[] cachedBytes) {
		this.cachedBytes = cachedBytes;
	}

	public final void clearCachedBytes() {
		this.cachedBytes = null;
	}

	public final boolean hasCachedBytes() {
		if (this.cachedBytes != null) {
			return true;
		}
		return false;
	}

	public final byte[] getCachedBytes() {
		return this.cachedBytes;
	}

	/**
	 * Format: UTF "$DATA$", then for each entry an int length followed by getData bytes. No count
	 * is written, so the reader stops at end of data. Returns null if writing fails.
	 */
	private static byte[] serializeItems(final LongHashMap2 longHashMap2) {
		ByteArrayOutputStream byteArrayOutputStream = null;
		DataOutputStream dataOutputStream = null;
		byte[] byteArray = null;
		try {
			byteArrayOutputStream = new ByteArrayOutputStream();
			dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			dataOutputStream.writeUTF("$DATA$");
			final TableEnumerator keySet = longHashMap2.entrySet();
			while (keySet.hasMore()) {
				final byte[] data = ((BaseEntry) longHashMap2.get(keySet.nextKey())).getData();
				dataOutputStream.writeInt(data.length);
				dataOutputStream.write(data);
			}
			byteArray = byteArrayOutputStream.toByteArray();
		} catch (Exception ex) {
		} catch (OutOfMemoryError outOfMemoryError) {
		} finally {
			if (dataOutputStream != null) {
				try {
					dataOutputStream.close();
				} catch (IOException ex6) {
				}
			}
			if (byteArrayOutputStream != null) {
				try {
					byteArrayOutputStream.close();
				} catch (IOException ex7) {
				}
			}
		}
		return byteArray;
	}

	/**
	 * matIndex -107 reads RecordEntry and -108 reads PhoneNumber; any other value stops at the
	 * first record. Reading ends at end of data, at a negative length or at a record that fails to
	 * parse. Records read before that are kept, and a later duplicate id overwrites an earlier
	 * one. A header other than "$DATA$" raises InvalidDataException.
	 */
	private static LongHashMap2 deserializeItems(final byte[] array, final int matIndex) throws InvalidDataException {
		final LongHashMap2 longHashMap2 = new LongHashMap2();
		if (array != null) {
			final ByteArrayInputStream in = new ByteArrayInputStream(array);
			final DataInputStream dataInputStream = new DataInputStream(in);
			try {
				if (!dataInputStream.readUTF().equals("$DATA$")) {
					throw new InvalidDataException((byte) 0);
				}
				while (true) {
					final int int1;
					if ((int1 = dataInputStream.readInt()) < 0) {
						break;
					}
					final byte[] array2 = new byte[int1];
					dataInputStream.readFully(array2);
					BaseEntry baseEntry = null;
					if (matIndex == -107) {
						baseEntry = RecordEntry.fromBytes(array2);
					} else if (matIndex == -108) {
						baseEntry = PhoneNumber.fromBytes(array2);
					}
					if (baseEntry == null) {
						break;
					}
					longHashMap2.put(baseEntry.getId(), baseEntry);
				}
			} catch (EOFException ex) {
			} catch (IOException ex2) {
			} catch (OutOfMemoryError outOfMemoryError) {
			} finally {
				try {
					dataInputStream.close();
				} catch (IOException ex3) {
				}
			}
		}
		return longHashMap2;
	}

	/**
	 * Format: UTF "$DATA$", an int count, then a long number and a UTF name for each pair. Keys
	 * come from titleMap and values from the argument, so callers pass titleMap itself. Returns
	 * null if writing fails.
	 */
	private byte[] serializeTitles(final LongHashMap2 longHashMap2) {
		ByteArrayOutputStream byteArrayOutputStream = null;
		DataOutputStream dataOutputStream = null;
		byte[] byteArray = null;
		try {
			byteArrayOutputStream = new ByteArrayOutputStream();
			dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			dataOutputStream.writeUTF("$DATA$");
			dataOutputStream.writeInt(this.titleMap.size());
			final TableEnumerator entryMenu = this.titleMap.entrySet();
			while (entryMenu.hasMore()) {
				final long nextKey = entryMenu.nextKey();
				final String s = (String) longHashMap2.get(nextKey);
				dataOutputStream.writeLong(nextKey);
				dataOutputStream.writeUTF(s);
			}
			byteArray = byteArrayOutputStream.toByteArray();
		} catch (Exception ex) {
		} catch (OutOfMemoryError outOfMemoryError) {
		} finally {
			if (dataOutputStream != null) {
				try {
					dataOutputStream.close();
				} catch (IOException ex6) {
				}
			}
			if (byteArrayOutputStream != null) {
				try {
					byteArrayOutputStream.close();
				} catch (IOException ex7) {
				}
			}
		}
		return byteArray;
	}

	/**
	 * Every exception is caught here, so a bad header yields an empty map. Data cut off early
	 * yields the pairs read before the cut.
	 */
	private static LongHashMap2 deserializeTitles(final byte[] array) {
		final LongHashMap2 longHashMap2 = new LongHashMap2();
		if (array != null) {
			final ByteArrayInputStream in = new ByteArrayInputStream(array);
			final DataInputStream dataInputStream = new DataInputStream(in);
			try {
				if (!dataInputStream.readUTF().equals("$DATA$")) {
					throw new InvalidDataException((byte) 0);
				}
				for (int int1 = dataInputStream.readInt(), i = 0; i < int1; ++i) {
					final long long1 = dataInputStream.readLong();
					final String utf = dataInputStream.readUTF();
					if (utf != null) {
						longHashMap2.put(long1, utf);
					}
				}
			} catch (Exception ex) {
			} catch (OutOfMemoryError outOfMemoryError) {
			} finally {
				try {
					dataInputStream.close();
				} catch (IOException ex2) {
				}
				try {
					in.close();
				} catch (IOException ex3) {
				}
			}
		}
		return longHashMap2;
	}

	/**
	 * Format: UTF "$DATA$", long owner id n, then for each item an int data length, a long key and
	 * the data. Ids that OfflineStore holds are left out unless they are in dirtySet. Example: ids
	 * 5 and 7 with 7 cached and not dirty write only 5.
	 */
	private byte[] serializePending(final PageTable list, final long n) {
		ByteArrayOutputStream byteArrayOutputStream = null;
		DataOutputStream dataOutputStream = null;
		final LongHashMap2 pendingIds = OfflineStore.getInstance().getPendingIds();
		byte[] byteArray = null;
		try {
			byteArrayOutputStream = new ByteArrayOutputStream();
			dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			dataOutputStream.writeUTF("$DATA$");
			dataOutputStream.writeLong(n);
			for (int i = 0, size = list.size(); i < size; ++i) {
				final BaseEntry baseEntry = (BaseEntry) list.getAt(i);
				final long keyAt = list.keyAt(i);
				if (!pendingIds.containsKey(keyAt) || this.dirtySet.containsKey(keyAt)) {
					final byte[] data = baseEntry.getData();
					dataOutputStream.writeInt(data.length);
					dataOutputStream.writeLong(keyAt);
					dataOutputStream.write(data);
				}
			}
			byteArray = byteArrayOutputStream.toByteArray();
		} catch (Exception ex) {
		} catch (OutOfMemoryError outOfMemoryError) {
		} finally {
			if (dataOutputStream != null) {
				try {
					dataOutputStream.close();
				} catch (IOException ex6) {
				}
			}
			if (byteArrayOutputStream != null) {
				try {
					byteArrayOutputStream.close();
				} catch (IOException ex7) {
				}
			}
		}
		return byteArray;
	}

	/**
	 * Without loadOnly, the stored owner id must equal AppStore.userId, or the result is empty.
	 * Items are added in stored order, which saveList wrote sorted. A localList object with the
	 * same key is used instead of the stored copy, and records that fail to parse are skipped
	 * without stopping.
	 */
	private PageTable deserializePending(final byte[] array) {
		final PageTable list = new PageTable();
		if (array != null) {
			final ByteArrayInputStream in = new ByteArrayInputStream(array);
			final DataInputStream dataInputStream = new DataInputStream(in);
			try {
				if (!dataInputStream.readUTF().equals("$DATA$")) {
					throw new InvalidDataException((byte) 0);
				}
				long long1;
				if (this.loadOnly) {
					long1 = AppStore.userId;
				} else {
					long1 = dataInputStream.readLong();
				}
				if (long1 == AppStore.userId) {
					while (true) {
						final int int1;
						if ((int1 = dataInputStream.readInt()) < 0) {
							break;
						}
						final long long2 = dataInputStream.readLong();
						final byte[] array2 = new byte[int1];
						dataInputStream.readFully(array2);
						final PhoneNumber fromBytes;
						if ((fromBytes = PhoneNumber.fromBytes(array2)) == null) {
							continue;
						}
						final PhoneNumber phoneNumber;
						if ((phoneNumber = (PhoneNumber) this.localList.get(long2)) != null) {
							list.put(long2, phoneNumber);
						} else {
							list.put(long2, fromBytes);
						}
					}
					this.refreshFromSource(true);
				}
			} catch (EOFException ex) {
			} catch (Exception ex2) {
			} catch (OutOfMemoryError outOfMemoryError) {
			} finally {
				try {
					dataInputStream.close();
				} catch (IOException ex3) {
				}
			}
		}
		return list;
	}

	private String[] getExtras(final long key) {
		final Object value;
		if ((value = this.extrasMap.get(key)) != null) {
			return (String[]) value;
		}
		return DataSyncManager.EMPTY_PAIR;
	}

	/**
	 * b selects slot 0, otherwise slot 1. An existing pair is changed in place and false is
	 * returned. A new pair gets "" in the other slot and true is returned.
	 */
	private boolean setExtraField(final long key, final String s, final boolean b) {
		if (this.extrasMap.containsKey(key)) {
			final String[] extras = this.getExtras(key);
			if (b) {
				extras[0] = s;
			} else {
				extras[1] = s;
			}
			return false;
		}
		final String[] array = new String[2];
		if (b) {
			array[0] = s;
			array[1] = "";
		} else {
			array[0] = "";
			array[1] = s;
		}
		this.extrasMap.put(key, array);
		return true;
	}

	/**
	 * Returns early when nothing would change. That is the case when s equals slot 0 and the
	 * stored entry's name2, or when there is no pair and s is empty. Otherwise slot 0 takes s, or
	 * "" if s is blank. A non-blank s becomes the text of the current conversation's entry, which
	 * may not be baseEntry's id, flagged and stamped now. A blank s falls back as the following
	 * branches show.
	 */
	public final void updateTitle(final BaseEntry baseEntry, final String s) {
		final long id = baseEntry.getId();
		if (this.extrasMap.containsKey(id)) {
			final String[] extras = this.getExtras(id);
			if (s != null && s.equals(extras[0])) {
				final RecordEntry recordEntry = (RecordEntry) this.itemMap.get(id);
				if (recordEntry != null && recordEntry.getName2() != null && recordEntry.getName2().equals(s)) {
					return;
				}
			}
		} else if (s == null || s.equals("")) {
			return;
		}
		if (s != null && !s.trim().equals("")) {
			this.setExtraField(id, s, true);
		} else {
			this.setExtraField(id, "", true);
		}
		final long id2 = baseEntry.getId();
		if (s != null && !s.trim().equals("")) {
			this.setSelfEntry(s, MediaTime.toServerSeconds(System.currentTimeMillis()), true);
			return;
		}
		final ItemHistory history = ChatStore.getInstance().findHistory(baseEntry);
		Vector entries = null;
		if (history != null) {
			entries = history.getEntries();
		}
		final String[] extras2 = this.getExtras(id2);
		// With history, the entry shows slot 1 if it is non-blank, otherwise the last message's
		// layout text, with that message's timestamp and unflagged.
		if (entries != null && !entries.isEmpty()) {
			final Message message = (Message) entries.elementAt(entries.size() - 1);
			String s2;
			if (!extras2[1].trim().equals("")) {
				s2 = extras2[1];
			} else {
				s2 = message.getLayoutText();
			}
			this.setSelfEntry(s2, message.getTimestamp(), false);
		} else {
			RecordEntry entry;
			// With no history, a non-blank slot 1 becomes the stored entry's text. Otherwise the
			// entry is removed.
			if (!extras2[1].trim().equals("") && (entry = this.getEntry(id2)) != null) {
				entry.setTextWithTime(extras2[1], -9900L);
				entry.setFlagged(false);
			} else {
				this.removeEntry(id2);
			}
		}
	}

	/**
	 * Works on AppStore's current conversation id and creates an entry if there is none. The flag
	 * is set before the equality check, so it changes even when the text is the same. An existing
	 * entry is edited in place; only a new one goes through updateEntry, which pins it, may evict
	 * and sets needsSave.
	 */
	private void setSelfEntry(final String s, final long timestamp, final boolean flagged) {
		String name2 = null;
		RecordEntry entry;
		if ((entry = this.getEntry(AppStore.getCurrentConversationId())) == null) {
			entry = new RecordEntry();
			entry.setId(AppStore.getCurrentConversationId());
			entry.setName(AppStore.getCurrentConversationName());
		} else {
			name2 = entry.getName2();
		}
		entry.setFlagged(flagged);
		final String s2 = s;
		if (name2 != null && name2.equals(s2)) {
			return;
		}
		entry.setTextWithTime(s2, -9900L);
		entry.setTimestamp(timestamp);
		if (name2 == null) {
			this.updateEntry(entry);
		}
	}

	private void setExtraDefault(final long key, final String s) {
		this.setExtraField(key, s, false);
	}

	/**
	 * Returns "" for ids with no pair.
	 */
	public final String getTitleFor(final BaseEntry baseEntry) {
		final String[] extras = this.getExtras(baseEntry.getId());
		return extras[0];
	}

	/**
	 * A zero id writes nothing. An empty map is still written when extrasDirty is set, so cleared
	 * extras also replace the stored ones.
	 */
	public final void persistExtras(final long n) {
		if (n == 0L) {
			return;
		}
		try {
			if ((this.extrasMap == null || this.extrasMap.isEmpty()) && !this.extrasDirty) {
				return;
			}
			final byte[] serializeExtras = this.serializeExtras();
			DataFileStore.getInstance().open();
			DataFileStore.getInstance().saveDraft(serializeExtras, n);
			DataFileStore.getInstance().close();
			this.extrasDirty = false;
		} catch (Exception ex) {
		}
	}

	/**
	 * Format: UTF "$DATA$", an int count, then a long id and two UTF strings for each pair. Pairs
	 * whose slots are both "" are not written.
	 */
	private byte[] serializeExtras() {
		ByteArrayOutputStream byteArrayOutputStream = null;
		DataOutputStream dataOutputStream = null;
		byte[] byteArray = null;
		try {
			byteArrayOutputStream = new ByteArrayOutputStream();
			dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			final TableEnumerator entryMenu = this.extrasMap.entrySet();
			dataOutputStream.writeUTF("$DATA$");
			dataOutputStream.writeInt(this.extrasMap.size());
			while (entryMenu.hasMore()) {
				final long nextKey = entryMenu.nextKey();
				final String[] extras = this.getExtras(nextKey);
				if (extras[0].equals("") && extras[1].equals("")) {
					continue;
				}
				dataOutputStream.writeLong(nextKey);
				dataOutputStream.writeUTF(extras[0]);
				dataOutputStream.writeUTF(extras[1]);
			}
			byteArray = byteArrayOutputStream.toByteArray();
		} catch (Exception ex) {
		} finally {
			if (dataOutputStream != null) {
				try {
					dataOutputStream.close();
				} catch (IOException ex4) {
				}
			}
			if (byteArrayOutputStream != null) {
				try {
					byteArrayOutputStream.close();
				} catch (IOException ex5) {
				}
			}
		}
		return byteArray;
	}

	/**
	 * Task 211 makes run call persistExtras(id).
	 */
	public final void queueExtrasPersist(final long id) {
		this.taskQueue.addElement(new PageSlot(this, id, 211));
		if (this.workerThread == null) {
			(this.workerThread = new Thread(this)).start();
		}
	}

	/**
	 * Task 217 reloads extrasMap from the draft store.
	 */
	public final void queueExtrasFetch(final long id) {
		this.taskQueue.addElement(new PageSlot(this, id, 217));
		if (this.workerThread == null) {
			(this.workerThread = new Thread(this)).start();
		}
	}

	/**
	 * Timestamps below 1 are ignored. The -3 entry counts distinct ids: its count rises only for
	 * ids not yet in notifySet, while its timestamp always moves. The first request creates the
	 * entry with count 1, and that insert can evict other entries, never -3. AppStore counters are
	 * not touched here; recountItems adds this count to failCount because -3 is protected.
	 */
	public final void addRequest(final long n, final long timestamp) {
		if (timestamp < 1L) {
			return;
		}
		final RecordEntry entry = (RecordEntry) this.itemMap.get(-3L);
		if (entry != null) {
			final int kind = entry.getKind();
			if (!this.notifySet.containsKey(n)) {
				entry.setCount(kind + 1);
			}
			entry.setTimestamp(timestamp);
		} else {
			final RecordEntry entry2;
			(entry2 = new RecordEntry()).setId(-3L);
			entry2.setName("Y\u00eau c\u1ea7u k\u1ebft b\u1ea1n");
			entry2.setTextWithTime("Danh s\u00e1ch y\u00eau c\u1ea7u", -9900L);
			entry2.setTimestamp(timestamp);
			entry2.setCount(1);
			entry2.setStatus(0);
			entry2.setEnabled2(false);
			this.itemMap.put(-3L, entry2);
			this.evictOldest(false, this.itemMap.size(), 300);
		}
		this.notifySet.put(n, 1);
	}

	/**
	 * Zeroes the summary count and takes it out of failCount. With b set, notified ids are
	 * forgotten too, so they count again later.
	 */
	public final void clearRequests(final boolean b) {
		final RecordEntry entry;
		if ((entry = (RecordEntry) this.itemMap.get(-3L)) != null) {
			final int kind = entry.getKind();
			entry.setCount(0);
			AppStore.failCount -= kind;
			AppStore.unreadCount = AppStore.successCount + AppStore.failCount;
			if (b) {
				this.clearNotifySet();
			}
		}
	}

	/**
	 * Only ids already counted in the summary are affected. b true lowers the count, never below
	 * 0, and lowers failCount only while it is positive. b false raises both. Views reload after
	 * either change.
	 */
	private void adjustRequestCount(final long key, final boolean b) {
		if (this.notifySet.containsKey(key)) {
			final RecordEntry entry;
			if ((entry = (RecordEntry) this.itemMap.get(-3L)) != null) {
				final int kind = entry.getKind();
				if (b) {
					if (kind > 0) {
						entry.setCount(kind - 1);
						if (AppStore.failCount > 0) {
							--AppStore.failCount;
							AppStore.unreadCount = AppStore.successCount + AppStore.failCount;
							ChatManager.getInstance().reloadViews();
						}
					}
				} else {
					entry.setCount(kind + 1);
					++AppStore.failCount;
					AppStore.unreadCount = AppStore.successCount + AppStore.failCount;
					ChatManager.getInstance().reloadViews();
				}
			}
		}
	}

	/**
	 * Removes unprotected entries and their history. The -3 entry is protected, so it stays.
	 */
	public final void removeRemoteEntries() {
		final TableEnumerator entries = this.itemMap.keySet();
		while (entries.hasMore()) {
			final RecordEntry entry;
			if ((entry = (RecordEntry) entries.nextElement()) == null) {
				continue;
			}
			if (this.isProtected(entry.getId())) {
				continue;
			}
			this.removeEntry(entry.getId());
			ChatStore.getInstance().removeHistory(entry);
		}
	}

	/**
	 * removeEntry ignores -3, so the summary entry stays in itemMap although its history is
	 * removed.
	 */
	public final void removeAllEntries() {
		final TableEnumerator entries = this.itemMap.keySet();
		while (entries.hasMore()) {
			final RecordEntry entry;
			if ((entry = (RecordEntry) entries.nextElement()) == null) {
				continue;
			}
			this.removeEntry(entry.getId());
			ChatStore.getInstance().removeHistory(entry);
		}
	}

	/**
	 * True for pinned ids, ids in pendingList, offset ids and -3.
	 */
	public final boolean isProtected(final long key) {
		if (!this.pinnedSet.containsKey(key) && !this.containsPending(key) && !TimeUtil.isOffset(key) && key != -3L) {
			return false;
		}
		return true;
	}

	public final void markKept(final long key) {
		if (!this.pinnedSet.containsKey(key)) {
			this.pinnedSet.put(key, 0);
		}
	}

	/**
	 * Format: UTF "$DATA$", an int count, then each pinned id as a long.
	 */
	private byte[] serializePinned() {
		ByteArrayOutputStream byteArrayOutputStream = null;
		DataOutputStream dataOutputStream = null;
		byte[] byteArray = null;
		try {
			byteArrayOutputStream = new ByteArrayOutputStream();
			dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			dataOutputStream.writeUTF("$DATA$");
			dataOutputStream.writeInt(this.pinnedSet.size());
			final LongIntKeyEnumerator keys = this.pinnedSet.keys();
			while (keys.hasMore()) {
				dataOutputStream.writeLong(keys.nextKey());
			}
			byteArray = byteArrayOutputStream.toByteArray();
		} catch (Exception ex) {
		} finally {
			if (dataOutputStream != null) {
				try {
					dataOutputStream.close();
				} catch (IOException ex4) {
				}
			}
			if (byteArrayOutputStream != null) {
				try {
					byteArrayOutputStream.close();
				} catch (IOException ex5) {
				}
			}
		}
		return byteArray;
	}

	/**
	 * Adds to pinnedSet without clearing it, and keeps whatever was read before an error.
	 */
	private void deserializePinned(final byte[] array) {
		if (array == null) {
			return;
		}
		final ByteArrayInputStream in = new ByteArrayInputStream(array);
		final DataInputStream dataInputStream = new DataInputStream(in);
		try {
			if (!dataInputStream.readUTF().equals("$DATA$")) {
				throw new InvalidDataException((byte) 0);
			}
			for (int int1 = dataInputStream.readInt(), i = 0; i < int1; ++i) {
				this.pinnedSet.put(dataInputStream.readLong(), 0);
			}
		} catch (Exception ex) {
		} finally {
			try {
				dataInputStream.close();
			} catch (IOException ex2) {
			}
			try {
				in.close();
			} catch (IOException ex3) {
			}
		}
	}

	/**
	 * Each task is removed before it runs. Tasks queued while the loop runs are picked up by the
	 * same thread, and codes not listed here are dropped silently.
	 */
	public final void run() {
		while (this.taskQueue.size() > 0) {
			final PageSlot taskPageSlot = (PageSlot) this.taskQueue.elementAt(0);
			final int index = taskPageSlot.getIndex();
			final long id = taskPageSlot.getId();
			this.taskQueue.removeElementAt(0);
			if (index == 207) {
				this.flushTitles();
			} else if (index == 208) {
				this.saveList(id);
			} else if (index == 209) {
				this.fetchEntries(id);
			} else if (index == 210) {
				this.persistPrimary(id);
			} else if (index == 211) {
				this.persistExtras(id);
			} else if (index == 213) {
				this.loadTitles(false);
			} else if (index == 214) {
				// Task 214 reloads pendingList. ready follows whether the list is empty. A storage
				// security denial counts as ready and ends firstLoad. When ready, loadOnly sends
				// the id list for contact import and resets the user timestamp; otherwise the chat
				// thread starts. The listener gets type 1. When not ready, lastPingTime is reset
				// and the chat thread still starts.
				try {
					DataFileStore.getInstance().open();
					byte[] array;
					if (this.loadOnly) {
						array = DataFileStore.getInstance().loadTalk();
					} else {
						array = DataFileStore.getInstance().loadFullFriendTalk();
					}
					DataFileStore.getInstance().close();
					if (array != null) {
						this.pendingList = this.deserializePending(array);
					}
					if (this.pendingList.isEmpty()) {
						this.ready = false;
					} else {
						this.ready = true;
					}
				} catch (InvalidDataException ex) {
					this.ready = false;
				} catch (Exception ex2) {
					this.ready = false;
					if (DataFileStore.getInstance().isSecurityDenied()) {
						this.ready = true;
						this.firstLoad = false;
					}
				} catch (OutOfMemoryError outOfMemoryError) {
				} finally {
					if (this.ready) {
						if (this.loadOnly) {
							final ContactImportRequest contactImportRequest = new ContactImportRequest(this.describeList(), this);
							TaskQueue.getInstance().enqueue(contactImportRequest);
							AppStore.setUserTimestamp(0L);
						} else {
							ChatManager.getInstance().startThread();
						}
						if (this.listener != null) {
							this.listener.onResponse(1, (Vector) null, "", true);
						}
					} else {
						AppStore.lastPingTime = 0L;
						ChatManager.getInstance().startThread();
					}
				}
			} else if (index == 215) {
				this.reloadFromStore(id);
			} else if (index == 216) {
				final long n = id;
				try {
					// While saveFlag is set, the stored data is emptied and marked for rewriting,
					// and the load is skipped by moving to the next task.
					if (this.saveFlag) {
						this.itemsDirty = true;
						DataFileStore.getInstance().open();
						DataFileStore.getInstance().clearIgnore();
						DataFileStore.getInstance().close();
						continue;
					}
					DataFileStore.getInstance().open();
					final byte[] loadIgnore = DataFileStore.getInstance().loadIgnore(n);
					DataFileStore.getInstance().close();
					if (loadIgnore != null) {
						this.primaryMap = deserializeItems(loadIgnore, -108);
					}
					this.itemsDirty = true;
				} catch (InvalidDataException ex3) {
					this.itemsDirty = false;
				} catch (Exception ex4) {
					this.itemsDirty = false;
				} catch (OutOfMemoryError outOfMemoryError2) {
				}
			} else if (index == 217) {
				final long n2 = id;
				try {
					// Skipped when unsaved extras exist or the id is 0. Otherwise the map is
					// replaced from storage, and extrasDirty is set afterwards even after an
					// error, so later tasks 217 do nothing until persistExtras clears it.
					if (this.extrasDirty || n2 == 0L) {
						continue;
					}
					this.extrasMap.clear();
					DataFileStore.getInstance().open();
					final byte[] loadDraft = DataFileStore.getInstance().loadDraft(n2);
					DataFileStore.getInstance().close();
					if (loadDraft != null) {
						final ByteArrayInputStream in = new ByteArrayInputStream(loadDraft);
						final DataInputStream dataInputStream = new DataInputStream(in);
						try {
							if (!dataInputStream.readUTF().equals("$DATA$")) {
								throw new InvalidDataException((byte) 0);
							}
							for (int int1 = dataInputStream.readInt(), i = 0; i < int1; ++i) {
								final long long1 = dataInputStream.readLong();
								final String utf = dataInputStream.readUTF();
								final String utf2 = dataInputStream.readUTF();
								this.extrasMap.put(long1, new String[] { utf, utf2 });
							}
						} catch (Exception ex5) {
						} finally {
							try {
								dataInputStream.close();
							} catch (IOException ex6) {
							}
							try {
								in.close();
							} catch (IOException ex7) {
							}
						}
					}
				} catch (InvalidDataException ex10) {
				} catch (Exception ex11) {
				}
				this.extrasDirty = true;
			} else if (index == 220) {
				this.clearAll();
			} else if (index == 223) {
				OfflineStore.getInstance().save(false);
			} else if (index == 224) {
				OfflineStore.getInstance().load();
			}
		}
		this.workerThread = null;
	}

	/**
	 * Replays changes made during a sync onto the freshly synced lists, each one only where the
	 * lists still differ. 10 adds to pendingList, 11 removes from it, 12 moves an entry into
	 * primaryMap, and 13 moves it out, returning enabled entries to pendingList. The record is
	 * then emptied and a list save is queued.
	 */
	private void applyPendingOps() {
		if (this.pendingOps.isEmpty()) {
			return;
		}
		for (int i = 0; i < this.pendingOps.size(); ++i) {
			final QueuedChange pendingOp = (QueuedChange) this.pendingOps.elementAt(i);
			BaseEntry baseEntry = pendingOp.entry;
			final long id = baseEntry.getId();
			switch (pendingOp.op) {
				case 10: {
					if (!this.pendingList.containsKey(id)) {
						this.setItemState(baseEntry, true);
					}
					break;
				}
				case 11: {
					if (this.pendingList.containsKey(id)) {
						this.removeItemById(id);
					}
					break;
				}
				case 12: {
					if (this.pendingList.containsKey(id)) {
						baseEntry = this.removeItemById(id);
					}
					if (!this.primaryMap.containsKey(id)) {
						this.wrapEntry(baseEntry, baseEntry.isEnabled());
					}
					break;
				}
				case 13: {
					if (this.primaryMap.containsKey(id)) {
						baseEntry = (BaseEntry) this.primaryMap.get(id);
						this.removeFromPrimary(id);
					}
					if (baseEntry.isEnabled() && !this.pendingList.containsKey(id)) {
						this.setItemState(baseEntry, false);
					}
					break;
				}
				default: {
					break;
				}
			}
		}
		this.pendingOps.removeAllElements();
		this.queueSaveList(AppStore.userId);
	}

	/**
	 * Resends syncTaskA first, or syncTaskB, unless it is already in flight; with neither,
	 * trialMode is turned off. Example: a start resets retryCount to 0, and three failed resends
	 * raise it to 3, at which point onRequestFailed stops retrying.
	 */
	public final void startSyncTask() {
		ApiRequest request;
		if (this.syncTaskA != null && !this.listenerBusy) {
			request = this.syncTaskA;
			this.listenerBusy = true;
		} else if (this.syncTaskB != null && !this.reloading) {
			request = this.syncTaskB;
			this.reloading = true;
		} else {
			AppStore.trialMode = false;
			return;
		}
		++this.retryCount;
		TaskQueue.getInstance().enqueue(request);
	}

	/**
	 * Rebuilds pendingList from the vector, skipping duplicate ids and preferring localList
	 * objects. Names are filled while the batch keeps titles loaded. Then recorded changes are
	 * replayed, the list is written, cached messages are merged, and the listener gets type 1; if
	 * there is none or it returns false, ChatManager reloads the lists.
	 */
	private void syncFromVector(final Vector vector) {
		this.beginBatch(true);
		this.pendingList.clear();
		for (int i = 0; i < vector.size(); ++i) {
			final PhoneNumber phoneNumber = (PhoneNumber) vector.elementAt(i);
			final long id = phoneNumber.getId();
			if (!this.pendingList.containsKey(id)) {
				final PhoneNumber phoneNumber2;
				if ((phoneNumber2 = (PhoneNumber) this.localList.get(id)) != null) {
					this.insertSorted(phoneNumber2);
				} else {
					this.restoreTitle(phoneNumber, false);
					this.insertSorted(phoneNumber);
				}
			}
		}
		this.applyPendingOps();
		this.saveList(AppStore.userId);
		this.refreshFromSource(true);
		this.beginBatch(false);
		this.ready = true;
		boolean handled = false;
		if (this.listener != null) {
			handled = this.listener.onResponse(1, vector, "", true);
		}
		if (!handled) {
			ChatManager.getInstance().reloadLists();
		}
	}

	/**
	 * Builds a new primaryMap from the vector. An old object whose number is non-zero is kept in
	 * place of the new one, so its phone-book link survives. The lock is the old map object. A
	 * primary save is queued and the listener gets type 2.
	 */
	private void replaceFromVector(final Vector vector) {
		this.beginBatch(true);
		synchronized (this.primaryMap) {
			final LongHashMap2 primaryMap = this.primaryMap;
			this.primaryMap = new LongHashMap2();
			for (int i = 0; i < vector.size(); ++i) {
				final PhoneNumber phoneNumber = (PhoneNumber) vector.elementAt(i);
				final long id = phoneNumber.getId();
				final PhoneNumber phoneNumber2;
				if ((phoneNumber2 = (PhoneNumber) primaryMap.get(id)) != null && phoneNumber2.getNumber() != 0L) {
					this.primaryMap.put(id, phoneNumber2);
				} else {
					this.primaryMap.put(id, phoneNumber);
				}
			}
			System.gc();
		}
		this.itemsDirty = true;
		AppStore.ledOn = true;
		this.enqueueTask(AppStore.userId);
		this.beginBatch(false);
		this.itemsDirty = true;
		if (this.listener != null) {
			this.listener.onResponse(2, vector, "", true);
		}
	}

	/**
	 * Example: ids 4 and 9 give "[4,9]".
	 */
	private String describeList() {
		final int size = this.pendingList.size();
		final StringBuffer sb = new StringBuffer();
		sb.append("[");
		for (int i = 0; i < size; ++i) {
			sb.append(((BaseEntry) this.pendingList.getAt(i)).getId());
			sb.append(",");
		}
		sb.deleteCharAt(sb.length() - 1);
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Calls start on both tasks, drops them, resets the retry state and discards recorded changes.
	 */
	public final void releaseTasks() {
		if (this.syncTaskB != null) {
			this.syncTaskB.start();
			this.syncTaskB = null;
		}
		if (this.syncTaskA != null) {
			this.syncTaskA.start();
			this.syncTaskA = null;
		}
		this.retryCount = 0;
		this.reloading = false;
		this.listenerBusy = false;
		this.pendingOps.removeAllElements();
	}

	/**
	 * A forced call, or 48 hours (172800000 ms) since lastWriteTime, resets the sync flags and
	 * starts a full sync. A forced call also marks OfflineStore dirty and turns autoSync off.
	 * Otherwise a full sync starts only when the last one did not finish (autoSave false), and
	 * ledOn mirrors autoCompress.
	 */
	public final void refreshIfStale(final boolean b) {
		if (b || System.currentTimeMillis() - AppStore.lastWriteTime > 172800000L) {
			AppStore.lastWriteTime = System.currentTimeMillis();
			AppStore.autoSave = false;
			AppStore.autoCompress = false;
			if (b) {
				OfflineStore.getInstance().markDirty();
				AppStore.autoSync = false;
			}
			AppStore.saveSettings();
			AppStore.ledOn = false;
			this.startFullSync(false);
		} else {
			if (AppStore.autoSave) {
				AppStore.autoPlay = true;
			} else {
				this.startFullSync(false);
			}
			if (AppStore.autoCompress) {
				AppStore.ledOn = true;
			} else {
				AppStore.ledOn = false;
			}
		}
		if (!AppStore.autoSync) {
			AppStore.backlightOn = false;
		}
	}

	/**
	 * true queues action 12 and false queues 13. The result comes back through onRequestSuccess or
	 * onRequestFailed.
	 */
	public final void queueUpdate(final BaseEntry baseEntry, final boolean b) {
		int n;
		if (b) {
			n = 12;
		} else {
			n = 13;
		}
		final ChangeTask changeTask = new ChangeTask(n, baseEntry, this);
		TaskQueue.getInstance().enqueue(changeTask);
	}

	/**
	 * Action 11 removes the entry locally once the request succeeds.
	 */
	public final void queueDelete(final BaseEntry baseEntry, final boolean flipped) {
		final ChangeTask changeTask = new ChangeTask(11, baseEntry, this);
		TaskQueue.getInstance().enqueue(changeTask);
	}

	/**
	 * Starts syncTaskB and marks it in flight, so startSyncTask does not send it twice.
	 */
	public final void queueDisable() {
		AppStore.autoCompress = false;
		AppStore.ledOn = true;
		final InitialSyncTask syncTaskB = new InitialSyncTask(this, 201);
		TaskQueue.getInstance().enqueue(syncTaskB);
		this.retryCount = 0;
		this.syncTaskB = syncTaskB;
		this.reloading = true;
	}

	/**
	 * With a task already running, returns false unless b forces a restart, which calls start on
	 * the old task before replacing it. autoSave stays false until the sync succeeds.
	 */
	public final boolean startFullSync(final boolean b) {
		if (this.syncTaskA != null) {
			if (!b) {
				return false;
			}
			this.syncTaskA.start();
		}
		AppStore.autoSave = false;
		AppStore.autoPlay = true;
		final FriendListRequest syncTaskA = new FriendListRequest(this, 201);
		TaskQueue.getInstance().enqueue(syncTaskA);
		this.retryCount = 0;
		this.syncTaskA = syncTaskA;
		this.listenerBusy = true;
		return true;
	}

	/**
	 * Paged requests are sent again while more pages remain, and the retry count resets on each
	 * page. When the last page arrives, the collected list replaces the local one and its
	 * completion flag is stored. A ChangeTask applies its action locally; if a sync is running,
	 * the change is also recorded so applyPendingOps reapplies it after the sync overwrites the
	 * lists.
	 */
	public final void onRequestSuccess(final MediaControl mediaControl) {
		if (mediaControl instanceof InitialSyncTask) {
			final InitialSyncTask syncTaskB = (InitialSyncTask) mediaControl;
			if (syncTaskB.shouldRetry()) {
				this.retryCount = 0;
				TaskQueue.getInstance().enqueue(syncTaskB);
				return;
			}
			this.replaceFromVector(syncTaskB.getItems());
			this.syncTaskB = null;
			this.retryCount = 0;
			this.reloading = false;
			AppStore.autoCompress = true;
			AppStore.saveSettings();
			return;
		}
		if (mediaControl instanceof FriendListRequest) {
			final FriendListRequest friendListRequest = (FriendListRequest) mediaControl;
			if (friendListRequest.advancePage()) {
				this.retryCount = 0;
				TaskQueue.getInstance().enqueue(friendListRequest);
				return;
			}
			this.syncFromVector(friendListRequest.getFriends());
			this.syncTaskA = null;
			this.retryCount = 0;
			this.listenerBusy = false;
			AppStore.autoSave = true;
			AppStore.saveSettings();
			return;
		}
		if (mediaControl instanceof ContactImportRequest) {
			ChatManager.getInstance().syncContacts();
			return;
		}
		if (mediaControl instanceof ChangeTask) {
			final ChangeTask changeTask = (ChangeTask) mediaControl;
			final int action = changeTask.getAction();
			BaseEntry entry = changeTask.getEntry();
			final long id = entry.getId();
			String message = "";
			String userName = entry.getName().trim();
			if (userName.equals("")) {
				userName = "Ng\u01b0\u1eddi n\u00e0y ";
			}
			switch (action) {
				case 10: {
					this.setItemState(entry, true);
					message = String.valueOf(userName) + " " + Strings.getString(9);
					break;
				}
				case 11: {
					entry = this.removeItemById(id);
					message = String.valueOf(userName) + " " + Strings.getString(318);
					break;
				}
				case 12: {
					if (this.pendingList.containsKey(id)) {
						// An entry in pendingList is moved: wrapEntry reuses that object, then it
						// leaves both lists. A request notification for the id is uncounted.
						entry = this.wrapEntry(entry, true);
						this.removeItemById(id);
					} else {
						entry = this.wrapEntry(entry, false);
					}
					message = String.valueOf(userName) + " " + Strings.getString(316);
					this.adjustRequestCount(id, true);
					break;
				}
				case 13: {
					final BaseEntry entry2;
					// An enabled record returns to pendingList as disabled before leaving
					// primaryMap, and a request notification for the id counts again.
					if ((entry2 = (BaseEntry) this.primaryMap.get(id)) instanceof PhoneNumber && entry2.isEnabled()) {
						this.setItemState(entry2, false);
						entry = entry2;
					}
					this.removeFromPrimary(id);
					message = String.valueOf(userName) + " " + Strings.getString(317);
					this.adjustRequestCount(id, false);
					break;
				}
				default: {
					break;
				}
			}
			if (this.syncTaskB != null || this.syncTaskA != null) {
				this.pendingOps.addElement(new QueuedChange(entry, action));
			}
			this.queueSaveList(AppStore.userId);
			if (this.listener != null) {
				// Success is reported through onFailure with true as the last argument.
				this.listener.onFailure(action, entry, message, true);
			}
		}
	}

	public final void onRequestCancelled(final MediaControl mediaControl) {
		if (mediaControl instanceof InitialSyncTask) {
			AppStore.autoCompress = false;
			this.syncTaskB = null;
		} else if (mediaControl instanceof FriendListRequest) {
			AppStore.autoSave = false;
			this.syncTaskA = null;
		}
		this.retryCount = 0;
		System.gc();
	}

	/**
	 * getDuration is read as the error code. A sync failure that has partial data keeps its task
	 * and sets trialMode while fewer than 3 resends have run. After that, the partial data is
	 * applied only if it is larger than the current list. A failure with no data reports to the
	 * listener and doubles the delay. Example: retryInterval 100000 becomes 200000, and doubling
	 * stops once it reaches 121000.
	 */
	public final void onRequestFailed(final MediaControl mediaControl) {
		final int duration = mediaControl.getDuration();
		String string = "";
		if (this.listener != null) {
			string = Strings.getString(36);
		}
		if (mediaControl instanceof InitialSyncTask) {
			final InitialSyncTask syncTaskB = (InitialSyncTask) mediaControl;
			this.reloading = false;
			if (!syncTaskB.getItems().isEmpty()) {
				if (this.retryCount < 3) {
					this.syncTaskB = syncTaskB;
					AppStore.trialMode = true;
					return;
				}
				this.retryCount = 0;
				this.syncTaskB = null;
				if (this.primaryMap.size() < syncTaskB.getItems().size()) {
					this.replaceFromVector(syncTaskB.getItems());
				}
				AppStore.autoCompress = false;
				AppStore.saveSettings();
				return;
			}
			this.retryCount = 0;
			this.syncTaskB = null;
			this.itemsDirty = true;
			if (this.listener != null) {
				final String value = String.valueOf(string) + ErrorText.describe(duration);
				this.listener.onResponse(2, new Vector(), value, false);
			}
			AppStore.ledOn = false;
			if (AppStore.retryInterval < 121000) {
				AppStore.retryInterval = AppStore.retryInterval << 1;
			}
			return;
		}
		if (mediaControl instanceof FriendListRequest) {
			final FriendListRequest friendListRequest = (FriendListRequest) mediaControl;
			this.listenerBusy = false;
			if (!friendListRequest.getFriends().isEmpty()) {
				if (this.retryCount < 3) {
					this.syncTaskA = friendListRequest;
					AppStore.trialMode = true;
					return;
				}
				this.retryCount = 0;
				this.syncTaskA = null;
				if (this.pendingList.size() < friendListRequest.getFriends().size()) {
					this.syncFromVector(friendListRequest.getFriends());
				}
				AppStore.autoSave = false;
				AppStore.saveSettings();
				return;
			}
			this.retryCount = 0;
			this.syncTaskA = null;
			this.ready = true;
			if (this.listener != null) {
				final String value2 = String.valueOf(string) + ErrorText.describe(duration);
				this.listener.onResponse(1, new Vector(), value2, false);
			}
			AppStore.autoPlay = false;
			// Same doubling: 40000 becomes 80000, and doubling stops once timeoutMs reaches 61000.
			if (AppStore.timeoutMs < 61000) {
				AppStore.timeoutMs = AppStore.timeoutMs << 1;
			}
			return;
		}
		if (mediaControl instanceof ContactImportRequest) {
			ChatManager.getInstance().syncContacts();
			return;
		}
		if (mediaControl instanceof ChangeTask) {
			final ChangeTask changeTask = (ChangeTask) mediaControl;
			// ChangeTask failures are handled only when a listener is set. For -4 an entry missing
			// from pendingList is added back as disabled. For -3 the entry moves into primaryMap
			// and out of pendingList.
			if (this.listener != null) {
				switch (duration) {
					case -5: {
						string = Strings.getString(321);
						break;
					}
					case -4: {
						if (!this.containsPending(changeTask.getRecordId())) {
							this.setItemState(changeTask.getEntry(), false);
						}
						string = Strings.getString(320);
						break;
					}
					case -3: {
						if (!this.containsPrimary(changeTask.getRecordId())) {
							this.wrapEntry(changeTask.getEntry(), changeTask.getEntry().isEnabled());
						}
						if (this.containsPending(changeTask.getRecordId())) {
							this.removeItemById(changeTask.getRecordId());
						}
						string = Strings.getString(319);
						break;
					}
					case -2: {
						string = Strings.getString(36);
						break;
					}
					case -1: {
						string = Strings.getString(94);
						break;
					}
					default: {
						break;
					}
				}
				final String value3 = String.valueOf(string) + ErrorText.describe(duration);
				this.listener.onFailure(changeTask.getAction(), (BaseEntry) null, value3, false);
			}
		}
	}

	public final void setListener(final MenuListener listener) {
		this.listener = listener;
	}

	/**
	 * Non-offset ids replace any entry with the same id. An offset id first removes every other
	 * offset entry, so at most one remains.
	 */
	private void storeEntry(final RecordEntry recordEntry) {
		if (recordEntry == null) {
			return;
		}
		final long id;
		if (!TimeUtil.isOffset(id = recordEntry.getId())) {
			this.itemMap.put(id, recordEntry);
			return;
		}
		// only one offset entry is kept
		final TableEnumerator entries = this.itemMap.keySet();
		while (entries.hasMore()) {
			final RecordEntry entry;
			if ((entry = (RecordEntry) entries.nextElement()) == null) {
				continue;
			}
			final long id2;
			if (!TimeUtil.isOffset(id2 = entry.getId())) {
				continue;
			}
			this.itemMap.remove(id2);
		}
		this.itemMap.put(id, recordEntry);
	}

	static {
		EMPTY_PAIR = new String[] { "", "" };
	}

	/**
	 * Task 223 makes run call OfflineStore.save(false).
	 */
	public final void queueDisableTask() {
		this.taskQueue.addElement(new PageSlot(this, AppStore.userId, 223));
		if (this.workerThread == null) {
			(this.workerThread = new Thread(this)).start();
		}
	}

	/**
	 * Only set and read through the methods below.
	 */
	private boolean contactsSynced;

	private boolean contactsDenied;

	/** The phone book read from the device: number to name, kept as the Phonebook section. */
	public final void setContacts(final LongHashMap2 contacts) {
		// Goes through setTitleMap, which marks the map dirty so the next flushTitles writes it.
		this.setTitleMap(contacts);
	}

	public final LongHashMap2 getContacts() {
		return this.getTitleMap();
	}

	/** A fresh phone book was read: it is written to the data file before the upload's batch can clear it. */
	public final void onContactsLoaded() {
		this.contactsDenied = false;
		this.flushTitles();
	}

	public final void setContactsDenied(final boolean denied) {
		this.contactsDenied = denied;
	}

	public final boolean isContactsDenied() {
		return this.contactsDenied;
	}

	/** Set when the server reports (notice type 12) that it matched the uploaded phone book. */
	public final void setContactsSynced(final boolean synced) {
		this.contactsSynced = synced;
	}

	public final boolean isContactsSynced() {
		return this.contactsSynced;
	}

	/** The server took the phone book: the upload waiting for the connection is no longer needed. */
	public final void onContactsUploaded() {
		this.clearCachedBytes();
	}

	/** Ends the batch that building the phone-book upload opened. */
	public final void onSyncFinished() {
		// Must match an earlier beginBatch(true). If this closes the last open batch, the titles
		// are dropped.
		this.beginBatch(false);
	}

	/** Unread counters of the conversation list after entries changed. */
	public final void sortConversations() {
		// Reorders nothing; it only rebuilds the counters through recountItems.
		this.recountItems();
	}

	/** Drops the phone book held in memory when the screens are closed. */
	public final void releaseCache() {
		// Has no effect while any batch is open.
		this.clearTitlesIfIdle();
	}

	/**
	 * Searches only pendingList, not primaryMap.
	 */
	public final PhoneNumber findPhoneNumber(final long id) {
		return this.getPendingById(id);
	}

	public final void startInitialSync() {
		// Same as queueDisable.
		this.queueDisable();
	}
}
