/*
 * Enumeration over the long values of a LongVector, read by position from its data array and its
 * size field. Each value is returned boxed as a Long, and reading past the end throws
 * NoSuchElementException.
 */
package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Vector enumerator.
 */
public final class VectorEnumerator implements Enumeration {
    private LongVector vector;
    private int index;

    VectorEnumerator(LongVector vector) {
        this.vector = vector;
        this.index = 0;
    }

    /**
     * Check more elements.
     */
    public final boolean hasMoreElements() {
        // Read without locking, so the result can be stale if the vector shrinks before
        // nextElement.
        return (this.index < this.vector.size) ? true : false;
    }

    /**
     * Get next element.
     */
    public final Object nextElement() {
        // Holding the vector's lock makes the size check and the read one step for any other code
        // that locks the same vector.
        synchronized (this.vector) {
            if (this.index < this.vector.size) {
                long[] data = this.vector.data;
                int i = this.index;
                this.index = i + 1;
                // Enumeration returns Object, so the primitive is boxed.
                return new Long(data[i]);
            }
        }
        // Thrown once the index reaches size.
        throw new NoSuchElementException("VectorEnumerator");
    }
}
