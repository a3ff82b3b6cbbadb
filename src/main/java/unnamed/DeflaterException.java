package unnamed;

public class DeflaterException extends RuntimeException {
    public DeflaterException() {
    }

    public DeflaterException(String message) {
        super(message);
    }
}
