package unnamed;

/** The confirm screen closes: stop an upload still running. */
final class AvatarCloseTask implements Runnable {
    private final AvatarScreen screen;

    AvatarCloseTask(AvatarScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        if (this.screen.uploadTask != null) {
            this.screen.uploadTask.cancel();
            this.screen.uploadTask = null;
        }
    }
}
