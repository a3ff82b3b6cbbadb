package unnamed;

/**
 * Simple pair holding first and second integer values, both initially -1.
 */
public final class ValuePair {

    private int first;
    private int second;

    /**
     * The constructor is private and nothing in this class changes the fields, so both getters
     * return -1.
     */
    private ValuePair() {
        first = -1;
        second = -1;
    }

    private static void notifyListener(Tween listener, int progress) {
        // A null listener is skipped without any error.
        if (listener != null) {
            listener.finish(progress);
        }
    }

    final void dispatch(int progress) {
        // All listener references are null here
        ((Tween) null).finish(progress);
        ((Tween) null).finish(progress);
        notifyListener(null, progress);
        notifyListener(null, progress);
        notifyListener(null, progress);
        notifyListener(null, progress);
    }

    /**
     * Returns the first value in this pair.
     *
     * @return the first integer value
     */
    public final int getFirst() {
        return first;
    }

    /**
     * Returns the second value in this pair.
     *
     * @return the second integer value
     */
    public final int getSecond() {
        return second;
    }
}
