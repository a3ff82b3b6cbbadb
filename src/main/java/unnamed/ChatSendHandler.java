package unnamed;

/** Confirms leaving the open conversation for a chat with this friend. */
final class ChatSendHandler implements KeyListener2 {
    private final FriendProfileForm form;

    ChatSendHandler(FriendProfileForm form) {
        this.form = form;
    }

    public final void onPress(int keyCode) {
        FriendProfileForm.confirmFriend(this.form);
    }

    public final void onRelease(int keyCode) {
    }
}
