package unnamed;

final class SelectionHandler implements SelectionListener {
    private final FileChooserScreen screen;

    SelectionHandler(final FileChooserScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onSelectionChanged(final int index, final int previous) {
        if (FileChooserScreen.getList(this.screen).isLoading()) {
            this.screen.getHeader().setStatus("", FileChooserScreen.getCameraCommand(this.screen));
        } else if (FileChooserScreen.getList(this.screen).isEmpty()) {
            this.screen.getHeader().setStatus(Strings.data(231), FileChooserScreen.getCameraCommand(this.screen));
        } else {
            this.screen.getHeader().setStatus("M\u1edf", FileChooserScreen.getCameraCommand(this.screen));
        }
    }
}
