/*
 * An unchecked exception with a fixed message; TaskQueue.run retries a task up to three times when
 * its pause() throws this.
 */
package unnamed;

public final class InvalidSessionKeyException extends RuntimeException {

	public InvalidSessionKeyException() {
		super("Invalid Session Key");
	}
}
