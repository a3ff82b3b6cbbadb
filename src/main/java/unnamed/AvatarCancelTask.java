package unnamed;

/** "Hủy bỏ": back to the crop editor, nothing uploaded. */
final class AvatarCancelTask implements Runnable {
    private final AvatarScreen screen;

    AvatarCancelTask(AvatarScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        this.screen.notifyResult(null);
    }
}
