package unnamed;

/** Confirms one of the profile's menu actions (block, unblock, unfriend, follow, messages) and sends it. */
final class CommandHandler implements KeyListener2 {
    private final FriendProfileForm form;
    private final int action;

    CommandHandler(FriendProfileForm form, int action) {
        this.form = form;
        this.action = action;
    }

    public final void onPress(int keyCode) {
        BaseEntry friend = FriendProfileForm.getFriend(this.form);
        ChatManager.showInfoDialog(Strings.get(203), Strings.get(201));
        switch (this.action) {
            case 100:
                DataSyncManager.getInstance().queueUpdate(friend, true);
                break;
            case 101:
                DataSyncManager.getInstance().queueUpdate(friend, false);
                break;
            case 103:
                DataSyncManager.getInstance().queueDelete(friend, false);
                break;
            case 104:
                OfflineStore.getInstance().addItem((ChatMessage) friend);
                break;
            case 105:
                OfflineStore.getInstance().removeItem((ChatMessage) friend);
                break;
            case 106:
                OfflineStore.getInstance().acceptItem((ChatMessage) friend);
                break;
            case 107:
                OfflineStore.getInstance().rejectItem((ChatMessage) friend);
                break;
        }
    }

    public final void onRelease(int keyCode) {
    }
}
