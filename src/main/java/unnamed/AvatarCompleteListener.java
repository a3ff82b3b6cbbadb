package unnamed;

/** The upload progress dialog: its key cancels the upload and stays on the confirm screen. */
final class AvatarCompleteListener implements KeyListener2 {
    private final AvatarScreen screen;

    AvatarCompleteListener(AvatarScreen screen) {
        this.screen = screen;
    }

    public final void onPress(int keyCode) {
        if (this.screen.uploadTask != null) {
            this.screen.uploadTask.cancel();
            this.screen.uploadTask = null;
        }
        AvatarScreen.dismissProgress(this.screen);
    }

    public final void onRelease(int keyCode) {
    }
}
