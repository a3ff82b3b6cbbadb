/*
 * Synchronized chained hash table from long keys to long values, using LayoutRow as the node. size
 * holds the hash, startTime the key, endTime the value, and parent links to the next node in the
 * bucket. get and put return Long.MIN_VALUE when the key is absent, so a stored MIN_VALUE cannot
 * be told apart from a missing key. The table grows to twice its size plus one once it holds the
 * threshold count.
 */
package unnamed;

/**
 * Hashtable cho long key -> long value.
 */
public final class LongHashMap {
	private transient LayoutRow[]	buckets		= new LayoutRow[11];
	private transient int			count;
	private int						threshold	= 8;

	/**
	 * The capacity argument is ignored, so the table always starts with 11 buckets.
	 */
	private LongHashMap(int initialCapacity) {
	}

	public LongHashMap() {
		this(11);
	}

	public final synchronized HashEnumerator keys() {
		return new HashEnumerator(this.buckets, true);
	}

	public final synchronized boolean containsKey(long key) {
		LayoutRow[] table = buckets;
		// Long.hashCode folds the high and low words together. The sign bit is masked off below so
		// the bucket index is never negative.
		int index = new Long(key).hashCode();
		LayoutRow entry = table[(index & 0x7FFFFFFF) % table.length];
		while (entry != null) {
			if (entry.size == index && entry.startTime == key) {
				return true;
			}
			entry = entry.parent;
		}
		return false;
	}

	public final synchronized long get(long key) {
		LayoutRow[] tab = buckets;
		int hash = new Long(key).hashCode();
		LayoutRow e = tab[(hash & 0x7FFFFFFF) % tab.length];
		while (e != null) {
			if (e.size == hash && e.startTime == key) {
				return e.endTime;
			}
			e = e.parent;
		}
		return Long.MIN_VALUE;
	}

	private void rehash() {
		int oldCap = buckets.length;
		LayoutRow[] oldMap = buckets;
		// 11 buckets become 23 with a threshold of 17, then 47 with a threshold of 35.
		int newCap = (oldCap << 1) + 1;
		LayoutRow[] newMap = new LayoutRow[newCap];
		threshold = newCap * 75 / 100;
		buckets = newMap;
		// Each node is pushed onto the head of its new bucket, so chain order can reverse.
		for (int i = oldCap; i-- > 0;) {
			for (LayoutRow old = oldMap[i]; old != null;) {
				LayoutRow e = old;
				old = old.parent;
				int index = (e.size & 0x7FFFFFFF) % newCap;
				e.parent = newMap[index];
				newMap[index] = e;
			}
		}
	}

	public final synchronized long put(long key, long value) {
		LayoutRow[] table = buckets;
		int hash = new Long(key).hashCode();
		int index = (hash & 0x7FFFFFFF) % table.length;
		LayoutRow entry = table[index];
		while (entry != null) {
			if (entry.size == hash && entry.startTime == key) {
				long old = entry.endTime;
				entry.endTime = value;
				return old;
			}
			entry = entry.parent;
		}
		// Only new keys count toward growth. With the initial threshold of 8, the ninth distinct
		// key rehashes first and then retries so its bucket is recomputed for the new size.
		if (this.count >= this.threshold) {
			rehash();
			return put(key, value);
		}
		entry = new LayoutRow(this);
		entry.size = hash;
		entry.startTime = key;
		entry.endTime = value;
		entry.parent = table[index];
		table[index] = entry;
		this.count++;
		return Long.MIN_VALUE;
	}

	/**
	 * The bucket count and threshold stay as they are after clearing.
	 */
	public final synchronized void clear() {
		LayoutRow[] tab = buckets;
		int index = tab.length;
		while (--index >= 0)
			tab[index] = null;
		this.count = 0;
	}

	public final synchronized String toString() {
		return "TEMPORARY NOT SUPPORT!";
	}
}
