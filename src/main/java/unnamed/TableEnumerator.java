/*
 * Enumerates a chained hash table from the last bucket down, yielding every entry in a bucket's
 * chain before moving to the next bucket. nextElement returns values and nextKey returns long
 * keys, and both share one cursor.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class TableEnumerator {
	private int index;
	private HashEntry[] table;
	private HashEntry entry;

	TableEnumerator(HashEntry[] table, boolean isValues) {
		this.table = table;
		this.index = table.length;
	}

	public final boolean hasMore() {
		if(this.entry != null) {
			return true;
		}

		// A found bucket head stays in entry, so the following next call returns it without
		// searching again.
		while(this.index-- > 0) {
			if((this.entry = this.table[this.index]) != null) {
				return true;
			}
		}

		return false;
	}

	public final boolean hasMoreElements() {return hasMore();}

	public final Object nextElement() {
		if(this.entry == null) {
			while((this.index-- > 0) && ((this.entry = this.table[this.index]) == null)) {
			}
		}

		if(this.entry != null) {
			HashEntry e = this.entry;
			this.entry = e.next;
			return e.value;
		}

		throw new NoSuchElementException("HashtableEnumerator");
	}

	public final long nextKey() {
		if(this.entry == null) {
			while((this.index-- > 0) && ((this.entry = this.table[this.index]) == null)) {
			}
		}

		if(this.entry != null) {
			HashEntry e = this.entry;
			this.entry = e.next;
			return e.key;
		}

		throw new NoSuchElementException("HashtableEnumerator");
	}
}
