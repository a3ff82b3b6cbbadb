/*
 * Restores the screen's saved list position, then resets the saved index and offset to 0, so a
 * later run does not reuse them.
 */
package unnamed;

final class ScrollPositionRestorer implements Runnable {
    private final GreetingsScreen screen;

    ScrollPositionRestorer(GreetingsScreen greetingsScreen) {
        this.screen = greetingsScreen;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A negative saved index selects row 0 through the two-argument setter instead.
        if (GreetingsScreen.getIndex(this.screen) >= 0) {
            GreetingsScreen.getListView(this.screen).setSelectedIndex(GreetingsScreen.getIndex(this.screen));
        } else {
            GreetingsScreen.getListView(this.screen).setSelectedIndex(0, true);
        }
        // The saved offset is used only while it is below the item count; for example, offset 12
        // with 10 items scrolls to 0.
        if (GreetingsScreen.getListView(this.screen).getItems().count() > GreetingsScreen.getOffset(this.screen)) {
            GreetingsScreen.getListView(this.screen).setScrollOffset(GreetingsScreen.getOffset(this.screen));
        } else {
            GreetingsScreen.getListView(this.screen).setScrollOffset(0);
        }
        GreetingsScreen.resetIndex(this.screen, 0);
        GreetingsScreen.resetOffset(this.screen, 0);
    }
}
