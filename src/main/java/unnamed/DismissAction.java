package unnamed;

/** Repaints the screen under the photo confirm dialog once the dialog has gone. */
final class DismissAction implements Runnable {
    DismissAction(PhotoConfirmDialog dialog) {
    }

    public final void run() {
        Navigation.getInstance().refresh();
    }
}
