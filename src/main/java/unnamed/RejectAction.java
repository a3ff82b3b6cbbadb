package unnamed;

/** "Cancel" on the photo confirm dialog: tells the dialog's listener on the UI thread. */
final class RejectAction implements Runnable {
    private final PhotoConfirmDialog dialog;

    RejectAction(PhotoConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        if (dialog.listener != null) {
            dialog.listener.onRelease(-101);
        }
    }
}
