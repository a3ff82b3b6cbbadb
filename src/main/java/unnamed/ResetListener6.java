/*
 * On key release, sets the pending request id of the form that owns the confirm handler to -1; a
 * key press does nothing.
 */
package unnamed;

final class ResetListener6 implements KeyListener2 {
    private final ConfirmHandler owner;

    ResetListener6(ConfirmHandler handler) {
        owner = handler;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        FriendProfileForm.setPendingRequestId(ConfirmHandler.getOwner(owner), -1);
    }
}
