package unnamed;

/** Sends the greeting typed in the chat's add-friend form as a friend request. */
final class GreetingInputListener implements TextCallback {
    private final ChatScreen owner;
    private final SendForm menu;

    GreetingInputListener(ChatScreen owner, SendForm menu) {
        this.owner = owner;
        this.menu = menu;
    }

    public final void onChange(String input) {
    }

    public final void onSubmit(String input) {
        FriendRequestTask request = new FriendRequestTask(this.owner, AppStore.getCurrentConversationId(),
                input);
        this.owner.pendingAction = AppStore.nextSequence();
        request.setRequestId(this.owner.pendingAction);
        TaskQueue.getInstance().enqueue(request);
    }

    static ChatScreen getOwner(GreetingInputListener listener) {
        return listener.owner;
    }

    static SendForm getListModel(GreetingInputListener listener) {
        return listener.menu;
    }
}
