/*
 * Relabels the file chooser screen's camera command whenever the list selection changes, based on
 * the list's state rather than on the given indices.
 */
package unnamed;

final class SelectionHandler implements SelectionListener {
    private final FileChooserScreen screen;

    SelectionHandler(final FileChooserScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onSelectionChanged(final int index, final int previous) {
        // Loading is checked before empty: the label is blanked while loading, uses a stored
        // string for an empty list, and reads as an open command otherwise.
        if (FileChooserScreen.getList(this.screen).isLoading()) {
            this.screen.getMenuBar().setCommandLabel("", FileChooserScreen.getCameraCommand(this.screen));
        } else if (FileChooserScreen.getList(this.screen).isEmpty()) {
            this.screen.getMenuBar().setCommandLabel(Strings.data(231), FileChooserScreen.getCameraCommand(this.screen));
        } else {
            this.screen.getMenuBar().setCommandLabel("M\u1edf", FileChooserScreen.getCameraCommand(this.screen));
        }
    }
}
