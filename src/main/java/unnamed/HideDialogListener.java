/*
 * On key release, resets the pending request id to -1 on FriendProfileForm for the owner taken
 * from the wrapped GreetingListener; presses do nothing.
 */
package unnamed;

final class HideDialogListener implements KeyListener2 {
    private final GreetingListener listener;

    HideDialogListener(GreetingListener listener) {
        this.listener = listener;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        FriendProfileForm.setPendingRequestId(GreetingListener.getOwner(this.listener), -1);
    }
}
