package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Map of long keys to values that keeps the order in which keys were put
 * (or the position given by putAt).
 */
public final class PageTable {
    private final Vector keys = new Vector();
    private final Hashtable values = new Hashtable();

    public final int size() {
        return this.keys.size();
    }

    public final boolean isEmpty() {
        return this.keys.isEmpty();
    }

    public final boolean containsKey(long key) {
        return this.values.containsKey(new Long(key));
    }

    public final Object get(long key) {
        return this.values.get(new Long(key));
    }

    /** Puts a new key at the end; an existing key keeps its place and gets the new value. */
    public final void put(long key, Object value) {
        Long k = new Long(key);
        if (!this.values.containsKey(k)) {
            this.keys.addElement(k);
        }
        this.values.put(k, value);
    }

    public final void replace(long key, Object value) {
        put(key, value);
    }

    /** Puts the key at the given position (moving it there if present). */
    public final void putAt(int index, long key, Object value) {
        Long k = new Long(key);
        if (this.values.containsKey(k)) {
            this.keys.removeElement(k);
        }
        if (index < 0 || index > this.keys.size()) {
            index = this.keys.size();
        }
        this.keys.insertElementAt(k, index);
        this.values.put(k, value);
    }

    public final Object remove(long key) {
        Long k = new Long(key);
        this.keys.removeElement(k);
        return this.values.remove(k);
    }

    public final long keyAt(int index) {
        return ((Long) this.keys.elementAt(index)).longValue();
    }

    /** Value at the position, or null past the end. */
    public final Object getAt(int index) {
        if (index < 0 || index >= this.keys.size()) {
            return null;
        }
        return this.values.get(this.keys.elementAt(index));
    }

    public final Object removeAt(int index) {
        Object k = this.keys.elementAt(index);
        this.keys.removeElementAt(index);
        return this.values.remove(k);
    }

    public final void clear() {
        this.keys.removeAllElements();
        this.values.clear();
    }
}
