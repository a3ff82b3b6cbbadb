package unnamed;

/** Sends the greeting picked in the chat's add-friend list as a friend request. */
final class GreetingInputListener implements ResponseListener {
    private final ChatScreen owner;
    private final InputScreen menu;

    GreetingInputListener(ChatScreen owner, InputScreen menu) {
        this.owner = owner;
        this.menu = menu;
    }

    public final void onFinished() {
    }

    public final void onResponse(InputScreen screen, int index) {
        FriendRequestTask request = new FriendRequestTask(this.owner, AppStore.getCurrentConversationId(),
                this.menu.getSelectedText());
        this.owner.pendingAction = AppStore.nextSequence();
        request.setRequestId(this.owner.pendingAction);
        TaskQueue.getInstance().enqueue(request);
    }

    static ChatScreen getOwner(GreetingInputListener listener) {
        return listener.owner;
    }

    static InputScreen getListModel(GreetingInputListener listener) {
        return listener.menu;
    }
}
