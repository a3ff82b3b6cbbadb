/*
 * Runs a sticker database request for a ServerConfigScreen. In mode 160 it retitles the list and
 * queues a query; in mode 161 with a selected id it queues details. Each time it first stores a
 * fresh sequence number in the screen's pendingSeq.
 */
package unnamed;

final class ActionTask implements Runnable {
    private final ServerConfigScreen screen;

    ActionTask(ServerConfigScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        if (ServerConfigScreen.getMode(this.screen) == 160) {
            ServerConfigScreen.getList(this.screen).setTitle(Strings.get(146));
            this.screen.pendingSeq = AppStore.nextSequence();
            StickerDbCache.getInstance()
                    .queueQuery(this.screen.pendingSeq, -1, new QueryCallback(this));
        } else if (ServerConfigScreen.getMode(this.screen) == 161
                && ServerConfigScreen.getSelectedId(this.screen) != -1) {
            this.screen.pendingSeq = AppStore.nextSequence();
            StickerDbCache.getInstance()
                    .queueDetails(
                            ServerConfigScreen.getSelectedId(this.screen),
                            this.screen.pendingSeq,
                            (byte) 20,
                            new DetailsCallback(this)
                    );
        }

    }

    /**
     * Lets the query and details callbacks built from this task reach its screen.
     */
    static ServerConfigScreen getScreen(ActionTask task) {
        return task.screen;
    }
}
