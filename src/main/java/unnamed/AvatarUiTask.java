package unnamed;

/** Runs an avatar-confirm step once the soft-key event is done. */
final class AvatarUiTask implements Runnable {
    private final AvatarScreen screen;
    private final Runnable task;

    AvatarUiTask(AvatarScreen screen, Runnable task) {
        this.screen = screen;
        this.task = task;
    }

    public final void run() {
        this.screen.repaint();
        this.task.run();
    }
}
