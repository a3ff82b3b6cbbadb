/*
 * Applies a FriendInviteScreen's saved top row and selected index to its friend list once, then
 * resets both saved values to 0.
 */
package unnamed;

/**
 * Restores the selection and page of the friend list in FriendInviteScreen.
 */
final class RefreshTask5 implements Runnable {
    private final FriendInviteScreen owner;

    RefreshTask5(FriendInviteScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        // A negative saved top row means there is none, so the list is made scrollable instead of
        // positioned.
        if (FriendInviteScreen.getSourceType(this.owner) >= 0) {
            FriendInviteScreen.getFriendList(this.owner).setTopIndex(FriendInviteScreen.getSourceType(this.owner));
        } else {
            FriendInviteScreen.getFriendList(this.owner).setScrollable(true);
        }
        // An index past the end falls back to the first item; for example, a saved 5 in a 3-item
        // list selects 0.
        if (FriendInviteScreen.getFriendList(this.owner).getItems().size() > FriendInviteScreen.getSourceId(this.owner)) {
            FriendInviteScreen.getFriendList(this.owner).setSelectedIndex(FriendInviteScreen.getSourceId(this.owner));
        } else {
            FriendInviteScreen.getFriendList(this.owner).setSelectedIndex(0);
        }
        // Zero is stored rather than a negative value, so a later run sets the top row to 0 and
        // selects the first item.
        FriendInviteScreen.clearSourceType(this.owner, 0);
        FriendInviteScreen.clearSourceId(this.owner, 0);
    }
}
