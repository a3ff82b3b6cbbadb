package unnamed;

final class ActionTask implements Runnable {
    private final ChatScreen screen;

    ActionTask(ChatScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        if (ChatScreen.getMode(this.screen) == 160) {
            ChatScreen.getList(this.screen).setTitle(Strings.get(146));
            this.screen.pendingSeq = AppStore.nextSequence();
            StickerDbCache.getInstance()
                    .queueQuery(this.screen.pendingSeq, -1, new QueryCallback(this));
        } else if (ChatScreen.getMode(this.screen) == 161
                && ChatScreen.getSelectedId(this.screen) != -1) {
            this.screen.pendingSeq = AppStore.nextSequence();
            StickerDbCache.getInstance()
                    .queueDetails(
                            ChatScreen.getSelectedId(this.screen),
                            this.screen.pendingSeq,
                            (byte) 20,
                            new DetailsCallback(this)
                    );
        }

    }

    static ChatScreen getScreen(ActionTask task) {
        return task.screen;
    }
}
