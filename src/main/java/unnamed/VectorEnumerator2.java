/*
 * Enumerates an IntVector's ints, boxing each as an Integer. It reads size live, so values
 * appended during enumeration are also returned.
 */
package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

final class VectorEnumerator2 implements Enumeration {
	
	private IntVector vector;
	
	private int index;
	
	VectorEnumerator2(IntVector vector) {
		this.vector = vector;
		this.index = 0;
	}
	
	public final boolean hasMoreElements() {
		if(this.index < this.vector.size) {
			return true;
		}
		return false;
	}
	
	public final Object nextElement() {
		// Only nextElement locks the vector, and past the end it throws NoSuchElementException.
		synchronized(this.vector) {
			if(this.index < this.vector.size) {
				return new Integer(this.vector.data[this.index++]);
			}
		}
		throw new NoSuchElementException("VectorEnumerator");
	}
}
