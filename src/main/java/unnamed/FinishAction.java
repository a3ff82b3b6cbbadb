/*
 * On key release, shows a message, cancels whichever transfer the file chooser screen has running,
 * dismisses its progress, frees its memory and dispatches the next request.
 */
package unnamed;

final class FinishAction implements KeyListener2 {
    private final FileChooserScreen screen;

    FinishAction(final FileChooserScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onPress(final int command) {
    }

    @Override
    public final void onRelease(final int command) {
        App2.getDialogHost().showMessage(Strings.data(35));
        // The downloader is cancelled only when the screen is also marked loaded; otherwise the
        // file loader, if present, is cancelled instead.
        if (FileChooserScreen.getDownloader(this.screen) != null && this.screen.loaded) {
            FileChooserScreen.getDownloader(this.screen).cancel();
        } else if (this.screen.fileLoader != null) {
            this.screen.fileLoader.cancel();
        }
        FileChooserScreen.dismissProgress(this.screen);
        this.screen.releaseMemory();
        App2.getInstance().dispatchRequest();
    }
}
