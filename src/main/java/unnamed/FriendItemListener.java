package unnamed;

/**
 * Labels the select soft key while FriendInviteScreen's list has focus.
 */
final class FriendItemListener implements FocusListener {
    private final FriendInviteScreen screen;

    FriendItemListener(FriendInviteScreen screen) {
        this.screen = screen;
    }

    public final void focusGained(Component cell) {
        if (FriendInviteScreen.getFriendList(this.screen).getItems().size() > 0) {
            this.screen.getMenu().setTitle(Strings.getString(231), FriendInviteScreen.getCancelButton(this.screen));
        } else {
            this.screen.getMenu().setTitle("", FriendInviteScreen.getCancelButton(this.screen));
        }
    }

    public final void focusLost(Component cell) {
        this.screen.getMenu().setTitle("", FriendInviteScreen.getCancelButton(this.screen));
    }
}
