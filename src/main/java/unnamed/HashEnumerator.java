/*
 * Enumerates long values from an array of LayoutRow chains. It walks the buckets from the last
 * index down and each chain through its parent links. Each element yields startTime when built
 * with forward true and endTime otherwise.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class HashEnumerator {
    private int index;
    private boolean started;
    private LayoutRow current;
    private LayoutRow[] buckets;

    HashEnumerator(LayoutRow[] buckets, boolean forward) {
        this.buckets = buckets;
        this.started = forward;
        this.index = buckets.length;
    }

    public final boolean hasMoreElements() {
        if (this.current != null) {
            return true;
        } else {
            // Stops at the next non-empty bucket and keeps it in current, so repeated calls
            // without nextElement skip no entries.
            while (this.index-- > 0) {
                if ((this.current = this.buckets[this.index]) != null) {
                    return true;
                }
            }

            return false;
        }
    }

    public final long nextElement() {
        if (this.current == null) {
            for (; this.index-- > 0 && (this.current = this.buckets[this.index]) == null; ) {
            }
        }

        LayoutRow e;
        if ((e = this.current) != null) {
            this.current = e.parent;
            return this.started ? e.startTime : e.endTime;
        } else {
            throw new NoSuchElementException("HashtableEnumerator");
        }
    }

    public final boolean hasNext() {return hasMoreElements();}

    public final long next() {return nextElement();}
}
