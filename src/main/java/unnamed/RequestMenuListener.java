package unnamed;

/** Item menu of a friend request: accept (1001), decline (1002) or open the sender's profile (1003). */
final class RequestMenuListener implements ResponseListener {
    private final FriendInviteForm form;
    private final InputScreen menu;
    private final TextMessage request;

    RequestMenuListener(FriendInviteForm form, InputScreen menu, TextMessage request) {
        this.form = form;
        this.menu = menu;
        this.request = request;
    }

    public final void onResponse(InputScreen source, int id) {
        this.menu.dismiss();
        if (id == 1001 || id == 1002) {
            this.form.pendingFriendIndex = FriendInviteForm.getFriendList(this.form).getSelectedIndex();
            this.form.selectedFriend = this.request;
            this.form.addFriend(this.request, id == 1001);
        } else if (id == 1003) {
            FriendInviteForm.openFriendDetails(this.form);
        }
    }

    public final void onFinished() {
    }
}
