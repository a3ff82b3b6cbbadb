package unnamed;

/** Closes the photo confirm dialog once its choice has been handled. */
final class CloseAction implements Runnable {
    private final PhotoConfirmDialog dialog;

    CloseAction(PhotoConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        dialog.dispose();
    }
}
