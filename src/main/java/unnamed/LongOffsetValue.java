package unnamed;

/**
 * The Class LongOffsetValue.
 */
public final class LongOffsetValue extends BaseEntry {

	/**
	 * The Constant OFFSET.
	 */
	private final static int OFFSET = 2147483647; // = (int) ((1L << 32)/2 - 1);

	/**
	 * The text.
	 */
	private String text;
	private int intValue;

	/**
	 * Instantiates a new long offset value.
	 */
	public LongOffsetValue() {
		// The default id equals OFFSET, so isOffset is true and removeOffset gives 0.
		id = OFFSET;
		text = "";
		intValue = 0;
	}

	/**
	 * Instantiates a new long offset value.
	 *
	 * @param id the id
	 * @param thumb the thumb
	 * @param source the source
	 * @param value the value
	 */
	public LongOffsetValue(int id, String thumb, String source, int kind, int value) {

		// Ids below OFFSET are shifted up, computed in long so the int never overflows: id 5
		// becomes 2147483652. An id of 2147483647 is kept as is.
		if (id < (long) OFFSET) {
			this.id = id + (long) OFFSET;
		} else {
			this.id = id;
		}

		this.name = thumb;
		this.text = source;
		this.intValue = value;
	}

	/**
	 * Gets the text.
	 *
	 * @return the text
	 */
	public final String getText() {
		return text;
	}

	public final int getIntValue() {
		return intValue;
	}

	/**
	 * Offset.
	 *
	 * @param id the id
	 * @return the long
	 */
	public static long offset(long id) {
		// Idempotent. An id already at or above OFFSET is returned unchanged, so a raw id that
		// large cannot be told apart from a shifted one.
		if (id < (long) OFFSET) {
			return id + (long) OFFSET;
		} else {
			return id;
		}
	}

	/**
	 * Checks if is offset.
	 *
	 * @param id the id
	 * @return true, if is offset
	 */
	public static boolean isOffset(long id) {
		if (id >= (long) OFFSET) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Removes the offset.
	 *
	 * @param id the id
	 * @return the long
	 */
	public static long removeOffset(long id) {
		// Undoes offset for shifted ids; smaller ids pass through.
		if (id >= (long) OFFSET) {
			return id - (long) OFFSET;
		} else {
			return id;
		}
	}

	@Override
	public final int getKind() {
		return 0;
	}

	@Override
	public final String getLabel() {
		return "";
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

	@Override
	public final void setEnabled(boolean b) {
	}

	@Override
	public final boolean isSelected() {
		return false;
	}

	@Override
	public final long getTimestamp() {
		return 0;
	}

	@Override
	public final int getCount() {
		return 0;
	}

	@Override
	public final byte[] getData() {
		return null;
	}
}
