package unnamed;

/** Hands the chosen menu id to the menu's listener on the UI thread. */
final class SelectEntryTask implements Runnable {
    private final InputScreen owner;
    private final int index;

    SelectEntryTask(InputScreen owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public final void run() {
        ResponseListener listener = InputScreen.listenerOf(this.owner);
        if (listener != null) {
            listener.onResponse(this.owner, this.index);
        } else {
            this.owner.dispose();
        }
    }
}
