package unnamed;

/** "Agree" on the photo confirm dialog: tells the dialog's listener on the UI thread. */
final class AcceptAction implements Runnable {
    private final PhotoConfirmDialog dialog;

    AcceptAction(PhotoConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        if (dialog.listener != null) {
            dialog.listener.onPress(-100);
        }
    }
}
