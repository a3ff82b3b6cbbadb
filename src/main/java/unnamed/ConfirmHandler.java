package unnamed;

/** Confirms reporting the account as harassing (the profile's "Báo cáo quấy rối"); the wait dialog's cancel drops the answer. */
final class ConfirmHandler implements KeyListener2 {
    private final FriendProfileForm form;

    ConfirmHandler(FriendProfileForm form) {
        this.form = form;
    }

    public final void onPress(int keyCode) {
        ChatManager.getDialogHost().showProgress(Strings.get(203), Strings.get(201), 0, new ResetListener6(this));
        FriendMutationRequest request = new FriendMutationRequest(FriendProfileForm.getFriend(this.form).getId(), this.form);
        request.setRequestId(FriendProfileForm.setPendingRequestId(this.form, AppStore.nextSequence()));
        TaskQueue.getInstance().enqueue(request);
    }

    public final void onRelease(int keyCode) {
    }

    static FriendProfileForm getOwner(ConfirmHandler handler) {
        return handler.form;
    }
}
