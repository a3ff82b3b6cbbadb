package unnamed;

final class ReloadTask implements Runnable {
    private final ReloadOwner owner;

    ReloadTask(ReloadOwner owner) {
        this.owner = owner;
    }

    public final void run() {
        if (ChatScreen.getToolbar(ReloadOwner.getScreen(this.owner)) != null) {
            ChatScreen.getToolbar(ReloadOwner.getScreen(this.owner)).reset();
        }
        ChatScreen.pauseActiveRoom();
        ChatScreen.getChatView(ReloadOwner.getScreen(this.owner)).clear();
        ChatScreen.getChatView(ReloadOwner.getScreen(this.owner)).setBusy(true);
        ReloadOwner.getScreen(this.owner).scrollToLast();
        int idx = ChatScreen.getChatView(ReloadOwner.getScreen(this.owner)).getMessages().size();
        Object lastEntry = ChatScreen.getChatView(ReloadOwner.getScreen(this.owner)).getMessages().get(idx - 1);
        if (lastEntry instanceof Message) {
            ChatScreen.handleMessage(ReloadOwner.getScreen(this.owner), (Message) lastEntry);
        }
        ReloadOwner.getScreen(this.owner).showInputField();
    }
}
