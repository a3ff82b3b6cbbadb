package unnamed;

/** Closes a choice menu without a choice and tells its listener. */
final class CancelInputTask implements Runnable {
    private final InputScreen owner;

    CancelInputTask(InputScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.dispose();
        ResponseListener listener = InputScreen.listenerOf(this.owner);
        if (listener != null) {
            listener.onFinished();
        }
    }
}
