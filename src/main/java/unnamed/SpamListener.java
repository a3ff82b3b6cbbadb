package unnamed;

/** Confirmation of a spam report: sends it for the user. */
final class SpamListener implements KeyListener2 {
    private final ChatScreen owner;
    private final long userId;

    SpamListener(ChatScreen owner, long userId) {
        this.owner = owner;
        this.userId = userId;
    }

    public final void onPress(int keyCode) {
        ChatManager.showInfoDialog(Strings.getString(203), Strings.getString(201));
        SpamReportRequest request = new SpamReportRequest(this.owner, this.userId);
        this.owner.pendingAction = AppStore.nextSequence();
        request.setRequestId(this.owner.pendingAction);
        TaskQueue.getInstance().enqueue(request);
    }

    public final void onRelease(int keyCode) {
    }
}
