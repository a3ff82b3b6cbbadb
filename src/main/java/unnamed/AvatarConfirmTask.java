package unnamed;

/** "Đồng ý": upload the cropped avatar. */
final class AvatarConfirmTask implements Runnable {
    private final AvatarScreen screen;

    AvatarConfirmTask(AvatarScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        AvatarScreen.startUpload(this.screen);
    }
}
