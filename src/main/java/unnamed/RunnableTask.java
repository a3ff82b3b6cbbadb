package unnamed;

final class RunnableTask implements Runnable {
    private final ReviewForm owner;

    RunnableTask(ReviewForm owner) {
        this.owner = owner;
    }

    /**
     * Calls submit on whatever thread runs this task, without starting a thread of its own.
     */
    public final void run() {
        owner.submit();
    }
}
