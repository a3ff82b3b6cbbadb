package unnamed;

/** Cancels the media download of the comment screen from its wait dialog. */
final class DownloadCancelAction implements KeyListener2 {
    private final CommentScreen screen;

    DownloadCancelAction(final CommentScreen screen) {
        this.screen = screen;
    }

    public final void onPress(final int command) {
        final DownloadManager task = CommentScreen.getUploadTask(this.screen);
        if (task != null) {
            task.cancel();
        }
        CommentScreen.clearUploadTask(this.screen, null);
    }

    public final void onRelease(final int command) {
        onPress(command);
    }
}
