/*
 * Checked exception signalling that something has expired, so callers must catch or declare it.
 */
package unnamed;

public final class ExpiredException extends Exception {

	public ExpiredException(long expiryTime) {
	}

}
