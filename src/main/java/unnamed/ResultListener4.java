package unnamed;

/**
 * Generic event listener interface.
 */
public interface ResultListener4 {
    void onResult(Result result);
}
