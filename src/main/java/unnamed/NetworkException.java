package unnamed;

import java.io.IOException;

/**
 * I/O exception used by the application.
 */
public final class NetworkException extends IOException {

    /**
     * Creates an exception that carries no detail message.
     */
    public NetworkException() {
    }

    /**
     * Constructs an exception with a specific detail message.
     *
     * @param message the detail message
     */
    public NetworkException(String message) {
        super(message);
    }
}
