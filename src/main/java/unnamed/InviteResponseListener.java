package unnamed;

/**
 * Reply to the recommendation sent to the chosen friends.
 */
final class InviteResponseListener implements EventListener {
    private final FriendInviteScreen screen;

    InviteResponseListener(FriendInviteScreen screen) {
        this.screen = screen;
    }

    public final void onEventReceived(ResponsePacket resp) {
        if (resp.getSequence() != this.screen.pendingRequestId) {
            return;
        }
        this.screen.pendingRequestId = -1;
        ChatManager.getDialogHost().dismiss();
        FriendInviteScreen.showMessage(Strings.getString(176), "Đã gửi lời giới thiệu.");
        FriendInviteScreen.getFriendList(this.screen).clearSelection();
    }

    public final void onEventFailed(ResponsePacket resp) {
        if (resp.getSequence() != this.screen.pendingRequestId) {
            return;
        }
        this.screen.pendingRequestId = -1;
        ChatManager.getDialogHost().dismiss();
        FriendInviteScreen.showMessage(Strings.getString(84), Strings.getString(36) + ErrorText.describe(resp.getResultCode()));
    }
}
