package unnamed;

/** Confirms removing the friend; the wait dialog's cancel drops the answer. */
final class ConfirmHandler implements KeyListener2 {
    private final FriendProfileForm form;

    ConfirmHandler(FriendProfileForm form) {
        this.form = form;
    }

    public final void onPress(int keyCode) {
        ChatManager.getDialogHost().showProgress(Strings.get(203), Strings.get(201), 0, new ResetListener6(this));
        DataSyncManager.getInstance().queueDelete(FriendProfileForm.getFriend(this.form), false);
    }

    public final void onRelease(int keyCode) {
    }

    static FriendProfileForm getOwner(ConfirmHandler handler) {
        return handler.form;
    }
}
