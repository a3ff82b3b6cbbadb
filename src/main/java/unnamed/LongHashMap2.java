/*
 * Maps long keys to objects through a chained hash table whose public methods, except size,
 * isEmpty and the two pass-through enumerator methods, are synchronized. The table starts with 11
 * buckets and grows to 2n + 1 buckets when count reaches threshold. A bucket index is the masked
 * Long hash modulo the table length, and entries match on both the stored hash and the key.
 */
package unnamed;

public final class LongHashMap2 {

	private LongHashMap2(int capacity) {}

	public LongHashMap2() {this(11);}



	public final int size() {return count;}

	public final boolean isEmpty() {
		if (count == 0) return true;
		return false;
	}

	public final synchronized TableEnumerator keys() {
		// The enumerator is built over the bucket array as it is at this call.
		return new TableEnumerator(table, true);
	}

	public final synchronized TableEnumerator elements() {
		return new TableEnumerator(table, false);
	}

	public final TableEnumerator entrySet() {return keys();}

	public final TableEnumerator keySet() {return elements();}

	public final synchronized boolean containsKey(long key) {
		HashEntry[] memory = table;

		// Long.hashCode folds the high and low 32 bits together, and masking with 0x7FFFFFFF keeps
		// the index non-negative. Example: key 25 has hash 25 and lands in bucket 25 % 11 = 3.
		int hash = new Long(key).hashCode();

		for (HashEntry entry = memory[(hash & 0x7FFFFFFF) % memory.length]; entry != null; entry = entry.next) {
			if (entry.hash == hash && entry.key == key) return true;
		}

		return false;
	}

	public final synchronized Object get(long key) {
		HashEntry[] memory = table;

		int hash = new Long(key).hashCode();

		for (HashEntry entry = memory[(hash & 0x7FFFFFFF) % memory.length]; entry != null; entry = entry.next) {
			if (entry.hash == hash && entry.key == key) {
				return entry.value;
			}
		}

		return null;
	}

	private void rehash() {
		int capacity = table.length;
		HashEntry[] oldmemory = table;
		HashEntry[] memory = new HashEntry[((capacity << 1) + 1)];

		// Example: 11 buckets grow to 23, with threshold 23 * 75 / 100 = 17.
		threshold = ((capacity << 1) + 1) * 75 / 100;
		table = memory;
		int i = capacity;

		while (i-- > 0) {
			HashEntry oldentry = oldmemory[i];
			while (oldentry != null) {
				HashEntry currentEntry = oldentry;
				oldentry = oldentry.next;
				// Each entry reuses its stored hash and is pushed onto the head of its new bucket,
				// so chain order can change.
				int index = (currentEntry.hash & 0x7FFFFFFF) % memory.length;
				currentEntry.next = memory[index];
				memory[index] = currentEntry;
			}
		}
	}

	public final synchronized Object put(long key, Object value) {
		HashEntry[] memory = table;

		int hash = new Long(key).hashCode();
		int index = (hash & 0x7FFFFFFF) % memory.length;

		HashEntry entry;
		for (entry = memory[index]; entry != null; entry = entry.next) {
			if (entry.hash == hash && entry.key == key) {
				Object oldValue = entry.value;
				entry.value = value;
				return oldValue;
			}
		}

		// Growth happens before insertion. The recursive call recomputes the index against the new
		// table because the old index no longer applies.
		if (count >= threshold) {
			rehash();
			return put(key, value);
		}

		entry = new HashEntry(this);
		entry.hash = hash;
		entry.key = key;
		entry.value = value;
		entry.next = memory[index];
		memory[index] = entry;
		++count;

		return null;
	}

	public final synchronized Object remove(long key) {
		HashEntry[] memory = table;

		int hash = new Long(key).hashCode();
		int index = (hash & 0x7FFFFFFF) % memory.length;
		HashEntry prev = null;

		for (HashEntry entry = memory[index]; entry != null; entry = entry.next) {
			if (entry.hash == hash && entry.key == key) {
				if (prev != null)
					prev.next = entry.next;
				else
					memory[index] = entry.next;

				// Keys are unique within a chain because put replaces existing values, so removing
				// the first match is enough.
				--count;
				return entry.value;
			}

			prev = entry;
		}

		return null;
	}

	public final synchronized void clear() {
		HashEntry[] memory;
		int index = (memory = table).length;

		// The bucket array keeps its current size; only the chains are dropped.
		while (--index >= 0)
			memory[index] = null;

		count = 0;
	}

	public final synchronized String toString() {
		return "TEMPORARY NOT SUPPORT";
	}



	public static final Object NONE = null;

	private transient HashEntry[] table = new HashEntry[11];

	private transient int count;

	private int threshold = 8;
}
