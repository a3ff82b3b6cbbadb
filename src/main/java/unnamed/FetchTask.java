package unnamed;

/** Loads the sticker categories for the chat's emoticon picker. */
final class FetchTask implements Runnable {
    private final ChatScreen owner;

    FetchTask(ChatScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        StickerDbCache.getInstance().queueQuery(AppStore.nextSequence(), -1, new FilterListener(this));
    }

    static ChatScreen getOwner(FetchTask task) {
        return task.owner;
    }
}
