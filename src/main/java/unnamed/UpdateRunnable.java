package unnamed;

/**
 * Runs an update of the owning screen.
 */
final class UpdateRunnable implements Runnable {
    private final StickerEditScreen owner;

    UpdateRunnable(StickerEditScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        // Lets the screen's update be passed wherever a Runnable is expected.
        this.owner.update();
    }
}
