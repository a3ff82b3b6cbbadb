package unnamed;

/**
 * Unchecked application exception.
 */
public class AppException extends RuntimeException {
    /**
     * The no-argument form leaves getMessage() returning null.
     */
    public AppException() {
    }

    /**
     * Instantiates the exception with the passed in message.
     */
    public AppException(String message) {
        super(message);
    }
}
