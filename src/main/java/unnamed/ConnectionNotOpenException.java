/*
 * A checked exception whose message is always "Connection Not Open".
 */
package unnamed;

/**
 * The Class ConnectionNotOpenException.
 */
public final class ConnectionNotOpenException extends Exception {
	public ConnectionNotOpenException() {
		super("Connection Not Open");
	}
}
