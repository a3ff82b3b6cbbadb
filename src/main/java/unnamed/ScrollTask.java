package unnamed;

final class ScrollTask implements Runnable {
    private final ChatScreen screen;

    ScrollTask(ChatScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        if (ChatScreen.getScrollIndex(this.screen) >= 0) {
            ChatScreen.getList(this.screen)
                    .scrollTo(ChatScreen.getScrollIndex(this.screen));
        } else {
            ChatScreen.getList(this.screen).scrollToBottom(true);
        }

        if (ChatScreen.getList(this.screen).getItems().size() > ChatScreen.getTopLimit(this.screen)) {
            ChatScreen.getList(this.screen).setTopIndex(ChatScreen.getTopLimit(this.screen));
        } else {
            ChatScreen.getList(this.screen).setTopIndex(0);
        }

        ChatScreen.setPendingScroll(this.screen, 0);
        ChatScreen.setScrollOffset(this.screen, 0);
    }
}
