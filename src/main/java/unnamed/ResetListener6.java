package unnamed;

final class ResetListener6 implements KeyListener2 {
    private final ConfirmHandler owner;

    ResetListener6(ConfirmHandler handler) {
        owner = handler;
    }

    public final void onConfirm(int keyCode) {
    }

    public final void onDismiss(int keyCode) {
        FriendProfileForm.setPendingRequestId(ConfirmHandler.getOwner(owner), -1);
    }
}
