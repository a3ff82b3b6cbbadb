/*
 * Calls the owner's beginSubmit on the current thread, then starts the optional task on its own
 * new thread.
 */
package unnamed;

final class CallbackRunnable implements Runnable {
    private final Runnable task;
    private final ReviewForm owner;

    CallbackRunnable(ReviewForm owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    public final void run() {
        this.owner.beginSubmit();
        if (this.task != null) {
            (new Thread(this.task)).start();
        }

    }
}
