/*
 * Keeps a private copy of the bytes given at construction and returns that copy, not the caller's
 * array, from getData.
 */
package unnamed;

/**
 * In-memory byte data
 */
public final class ByteArrayData implements ByteSource {

	/**
	 * The data
	 */
	private byte[] data;
	
	public ByteArrayData(byte[] bytes) {
		this(bytes, 0, bytes.length);
	}
	
	private ByteArrayData(byte[] bytes, int offset, int length) {
		data = new byte[length];
		System.arraycopy(bytes, 0, data, 0, length);
	}
	
	public final byte[] getData() {
		return data;
	}
}
