package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/** Object to object map that keeps its keys in insertion order. */
public final class OrderedMap {
    private final Hashtable map = new Hashtable();
    private final Vector order = new Vector();

    public final int size() {
        return order.size();
    }

    public final boolean isEmpty() {
        return order.isEmpty();
    }

    public final boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    public final Object get(Object key) {
        return map.get(key);
    }

    /** Replaces the value of a known key in place; a new key goes last. */
    public final Object put(Object key, Object value) {
        Object old = map.put(key, value);
        if (old == null) {
            order.addElement(key);
        }
        return old;
    }

    public final Object remove(Object key) {
        Object old = map.remove(key);
        if (old != null) {
            order.removeElement(key);
        }
        return old;
    }

    public final Object removeAt(int index) {
        Object key = order.elementAt(index);
        order.removeElementAt(index);
        return map.remove(key);
    }

    public final Object keyAt(int index) {
        return order.elementAt(index);
    }

    public final Object valueAt(int index) {
        return map.get(order.elementAt(index));
    }

    public final void clear() {
        map.clear();
        order.removeAllElements();
    }
}
