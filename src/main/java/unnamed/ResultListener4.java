package unnamed;

/**
 * Generic event listener interface.
 */
public interface ResultListener4 {
    /**
     * Called with the ActionEvent that carries the result.
     */
    void onResult(ActionEvent result);
}
