/*
 * Restores a ServerConfigScreen list position. It scrolls to the saved index, or to the bottom
 * when that index is negative. It then sets the top index and clears the pending scroll and the
 * offset.
 */
package unnamed;

final class ScrollTask implements Runnable {
    private final ServerConfigScreen screen;

    ScrollTask(ServerConfigScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        if (ServerConfigScreen.getScrollIndex(this.screen) >= 0) {
            ServerConfigScreen.getList(this.screen)
                    .scrollTo(ServerConfigScreen.getScrollIndex(this.screen));
        } else {
            ServerConfigScreen.getList(this.screen).scrollToBottom(true);
        }

        // The top index is the screen's limit only when the list holds more items; with 5 items
        // and a limit of 8 it is 0.
        if (ServerConfigScreen.getList(this.screen).getItems().size() > ServerConfigScreen.getTopLimit(this.screen)) {
            ServerConfigScreen.getList(this.screen).setTopIndex(ServerConfigScreen.getTopLimit(this.screen));
        } else {
            ServerConfigScreen.getList(this.screen).setTopIndex(0);
        }

        ServerConfigScreen.setPendingScroll(this.screen, 0);
        ServerConfigScreen.setScrollOffset(this.screen, 0);
    }
}
