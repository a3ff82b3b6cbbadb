package unnamed;

import java.util.NoSuchElementException;

public final class LongIntKeyEnumerator {
    private int index;
    private ListNode[] table;
    private ListNode entry;

    LongIntKeyEnumerator(ListNode[] table) {
        this.table = table;
        this.index = table.length;
    }

    public final boolean hasMore() {
        if (this.entry != null) {
            return true;
        }
        while (this.index-- > 0) {
            if ((this.entry = this.table[this.index]) != null) {
                return true;
            }
        }
        return false;
    }

    public final long nextKey() {
        if (this.entry == null) {
            while (this.index-- > 0 && (this.entry = this.table[this.index]) == null) {
            }
        }
        if (this.entry != null) {
            ListNode e = this.entry;
            this.entry = e.next;
            return e.timestamp;
        }
        throw new NoSuchElementException("HashtableEnumerator");
    }
}
