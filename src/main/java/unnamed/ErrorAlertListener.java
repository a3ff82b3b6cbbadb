package unnamed;

/** Closes the comment screen once the load-error alert is dismissed. */
final class ErrorAlertListener implements KeyListener2 {
    private final CommentScreen screen;

    ErrorAlertListener(final CommentScreen screen) {
        this.screen = screen;
    }

    public final void onPress(final int command) {
    }

    public final void onRelease(final int command) {
        CommentScreen.setRequestId(this.screen, -1);
        this.screen.stopPlayer();
        App2.getInstance().dispatchRequest();
    }
}
