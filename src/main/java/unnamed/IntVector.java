/*
 * Growable int array that holds its values in data[0..size). Every method except size and isEmpty
 * is synchronized on the instance. Appends double the array when it is full. Removals shift the
 * tail left and write -1 into the freed slot, and clear resets the used slots to -1. Lookups by
 * value scan from the front, and toString walks the values through a VectorEnumerator2.
 */
package unnamed;

import java.util.Enumeration;

public final class IntVector {

    /**
     * Count of used slots; array cells at or beyond it are not part of the vector.
     */
    protected int size;
    protected int[] data;
    /**
     * Growth increment; while it is not positive, grow doubles the array instead.
     */
    private int capacity;

    /**
     * Throws on a negative initial capacity; the second argument is ignored.
     */
    private IntVector(int initialCapacity, int unused) {
        if (initialCapacity < 0) {
            StringBuffer msg = new StringBuffer();
            msg.append("Illegal Capacity: ");
            msg.append(initialCapacity);
            throw new IllegalArgumentException(msg.toString());
        }
        this.data = new int[initialCapacity];
        this.capacity = 0;
    }

    private IntVector(int initialCapacity) {
        this(10, 0);
    }

    /**
     * Starts with room for 10 values.
     */
    public IntVector() {
        this(10);
    }

    /**
     * The new length is the old length plus the increment, or twice the old length when the
     * increment is 0, raised to minCapacity if still too small (10 becomes 20). Only the first
     * size values are copied over.
     */
    private void grow(int minCapacity) {
        int oldCapacity = this.data.length;
        int[] oldData = this.data;
        int newCapacity = this.capacity > 0 ? (oldCapacity + this.capacity) : (oldCapacity << 1);
        if (newCapacity < minCapacity) {
            newCapacity = minCapacity;
        }
        this.data = new int[newCapacity];
        System.arraycopy(oldData, 0, this.data, 0, this.size);
    }

    public final int size() {
        return this.size;
    }

    public final boolean isEmpty() {
        return this.size == 0;
    }

    private synchronized Enumeration elements() {
        return new VectorEnumerator2(this);
    }

    /**
     * Returns the index of the first slot equal to elem, scanning from 0, or -1 when there is no
     * match.
     */
    public final synchronized int indexOf(int elem, int index) {
        for (int i = 0; i < this.size; i++) {
            if (elem == this.data[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An index at or above size is rejected with a message; a negative index fails in the array
     * access and is rethrown with a "< 0" message.
     */
    public final synchronized int get(int index) {
        if (index >= this.size) {
            StringBuffer msg = new StringBuffer();
            msg.append(index);
            msg.append(" >= ");
            msg.append(this.size);
            throw new ArrayIndexOutOfBoundsException(msg.toString());
        }
        try {
            return this.data[index];
        } catch (ArrayIndexOutOfBoundsException ex) {
            StringBuffer msg = new StringBuffer();
            msg.append(index);
            msg.append(" < 0");
            throw new ArrayIndexOutOfBoundsException(msg.toString());
        }
    }

    /**
     * Only the upper bound is checked here; a negative index fails in the array write itself.
     */
    public final synchronized void set(int elem, int index) {
        if (index >= this.size) {
            StringBuffer msg = new StringBuffer();
            msg.append(index);
            msg.append(" >= ");
            msg.append(this.size);
            throw new ArrayIndexOutOfBoundsException(msg.toString());
        }
        this.data[index] = elem;
    }

    /**
     * Later entries move left by one, so removing index 1 from [4, 5, 6] gives [4, 6], and -1 is
     * written into the slot past the new end.
     */
    public final synchronized void removeAt(int index) {
        if (index >= this.size) {
            StringBuffer msg = new StringBuffer();
            msg.append(index);
            msg.append(" >= ");
            msg.append(this.size);
            throw new ArrayIndexOutOfBoundsException(msg.toString());
        } else if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        int numMoved = (this.size - index) - 1;
        if (numMoved > 0) {
            System.arraycopy(this.data, index + 1, this.data, index, numMoved);
        }
        --this.size;
        this.data[this.size] = -1;
    }

    public final synchronized void insertAt(int elem, int index) {
        int i = this.size + 1;
        if (i <= 0) {
            StringBuffer msg = new StringBuffer();
            msg.append(0);
            msg.append(" > ");
            msg.append(this.size);
            throw new ArrayIndexOutOfBoundsException(msg.toString());
        } else {
            if (i > this.data.length) {
                this.grow(i);
            }
            System.arraycopy(this.data, 0, this.data, 1, this.size);
            this.data[0] = elem;
            ++this.size;
            return;
        }
    }

    /**
     * The array grows only when it is full; the value is then stored at size, and size is
     * incremented.
     */
    public final synchronized void add(int elem) {
        int newCount = this.size + 1;
        if (newCount > this.data.length) {
            this.grow(newCount);
        }
        this.data[this.size++] = elem;
    }

    /**
     * Only the first occurrence is removed; returns false when the value is absent.
     */
    public final synchronized boolean remove(int elem) {
        int index = this.indexOf(elem, 0);
        if (index >= 0) {
            this.removeAt(index);
            return true;
        }
        return false;
    }

    /**
     * The array keeps its length; only the used slots are overwritten.
     */
    public final synchronized void clear() {
        for (int i = 0; i < this.size; i++) {
            this.data[i] = -1;
        }
        this.size = 0;
    }

    /**
     * Produces "[a, b, c]" with no trailing separator; an empty vector gives "[]" because maxIdx
     * is -1 and the loop never runs.
     */
    public final synchronized String toString() {
        int maxIdx = this.size - 1;
        StringBuffer sb = new StringBuffer();
        Enumeration enumType = this.elements();
        sb.append("[");
        for (int i = 0; i <= maxIdx; ++i) {
            sb.append(enumType.nextElement());
            if (i < maxIdx) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
