/*
 * Stands for null: it equals null and itself and prints as "null".
 */
package unnamed;

final class NullValue {
	private NullValue(byte b) {
	}
	
	public final boolean equals(Object obj) {
		return obj == null || this == obj;
	}
	
	public final String toString() {
		return "null";
	}
	
	NullValue() {
		this((byte) 0);
	}
}
