package unnamed;

/**
 * Item menu of an official account: follow, unfollow, report, profile.
 */
final class OptionSelectListener implements ResponseListener {
    private final FriendInviteScreen screen;
    private final ChatMessage account;

    OptionSelectListener(FriendInviteScreen screen, ChatMessage account) {
        this.screen = screen;
        this.account = account;
    }

    public final void onFinished() {
    }

    public final void onResponse(InputScreen menu, int id) {
        menu.dismiss();
        switch (id) {
            case -1:
                FriendInviteScreen.handleFriendClick(this.screen, true, this.account);
                break;
            case -2:
                FriendInviteScreen.handleFriendClick(this.screen, false, this.account);
                break;
            case -3:
                FriendInviteScreen.confirmRemoveStatic(this.screen);
                OfflineStore.getInstance().blockItem(this.account);
                break;
            case -4:
                FriendInviteScreen.sendSelectedFriend(this.screen);
                break;
        }
    }
}
