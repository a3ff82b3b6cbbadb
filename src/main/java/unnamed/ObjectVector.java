/*
 * Growable array of objects that only supports appending, reading by index and asking for the
 * size.
 */
package unnamed;

/**
 * Object vector.
 */
public final class ObjectVector {
    /**
     * Starts with room for 6 elements.
     */
    private Object[] elements = new Object[6];
    private int size;

    public ObjectVector() {
        this(6);
    }

    private ObjectVector(int capacity) {
    }

    /**
     * Get element at.
     */
    public final Object elementAt(int index) {
        // No check against size: an index past size but within capacity returns null, and one past
        // capacity throws ArrayIndexOutOfBoundsException.
        return this.elements[index];
    }

    /**
     * Add element, growing the storage by half when it is full.
     */
    public final void addElement(Object item) {
        Object[] newElements;
        int newSize = this.size + 1;
        int oM = this.elements.length;
        if (newSize > oM) {
            // Capacity grows by half plus one: 6 becomes 10, then 16, then 25.
            int nM = (oM * 3 >> 1) + 1;
            if (nM < newSize) {
                nM = newSize;
            }
            newElements = this.elements;
            this.elements = new Object[nM];
            // Only the first size slots are copied; the rest of the new array stays null.
            System.arraycopy(newElements, 0, this.elements, 0, this.size);
        }
        newElements = this.elements;
        int i = this.size;
        this.size = i + 1;
        newElements[i] = item;
    }

    /**
     * Get size.
     */
    public final int size() {
        return this.size;
    }
}
