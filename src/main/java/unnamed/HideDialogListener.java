package unnamed;

final class HideDialogListener implements KeyListener2 {
    private final GreetingListener listener;

    HideDialogListener(GreetingListener listener) {
        this.listener = listener;
    }

    public final void onKeyPressed(int keyCode) {
    }

    public final void onKeyReleased(int keyCode) {
        FriendProfileForm.setPendingRequestId(GreetingListener.getOwner(this.listener), -1);
    }
}
