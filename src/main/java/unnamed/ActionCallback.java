/*
 * Routes key actions back into the owning FriendInviteScreen. A release clears the pending
 * request, the selection or the buttons, and a press of action -6 sends an invite request; every
 * other code is ignored.
 */
package unnamed;

import java.util.Vector;

final class ActionCallback implements KeyListener2 {
    private final FriendInviteScreen owner;

    ActionCallback(FriendInviteScreen owner) {
        this.owner = owner;
    }

    public final void onRelease(int action) {
        switch (action) {
            case -7:
                this.owner.pendingRequestId = -1;
                break;
            case -4:
                this.owner.setButtons(false);
                break;
            case -3:
                this.owner.selectedFriend = null;
                this.owner.pendingRequestId = -1;
                // Both fields are cleared before the app dispatches its request, so that dispatch
                // does not see the old friend or request id.
                App2.getInstance().dispatchRequest();
                break;
            case -2:
                this.owner.setButtons(false);
                break;
            case -1:
                this.owner.pendingRequestId = -1;
                this.owner.showFriends((Vector) null, true);
                break;
        }
    }

    public final void onPress(int action) {
        switch (action) {
            case -6:
                this.owner.sendInviteRequest();
                break;
        }
    }
}
