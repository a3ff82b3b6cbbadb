/*
 * Checked exception: the no-argument form carries a fixed message, the byte form none.
 */
package unnamed;

public final class DbNotOpenException extends Exception {

	public DbNotOpenException(byte b) {
	}

	public DbNotOpenException() {
		super("DB Not Open");
	}
}
