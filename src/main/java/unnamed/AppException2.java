/*
 * Unchecked exception holding a message; the Throwable constructor copies only that throwable's
 * message.
 */
package unnamed;

public final class AppException2 extends RuntimeException {
    public AppException2(final String msg) {
        super(msg);
    }

    public AppException2(final Throwable ex) {
        super(ex.getMessage());
    }
}
