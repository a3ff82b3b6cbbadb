/*
 * Maps press and release of action ids 1 and 3 to actions on a FriendInviteForm; any other id does
 * nothing.
 */
package unnamed;

final class CommandDispatcher implements KeyListener2 {

	private final FriendInviteForm owner;

	CommandDispatcher(FriendInviteForm am) {
		this.owner = am;
	}

	public final void onPress(int cid) {
		switch (cid) {
		case 1:
			FriendInviteForm.sendToSelected(this.owner);
			break;
		case 3:
			FriendInviteForm.resetActionRequest(this.owner, -1);
			FriendInviteForm.clearContacts(this.owner);
		}
	}

	public final void onRelease(int cid) {
		switch (cid) {
		case 1:
			FriendInviteForm.clearContacts(this.owner);

			// The friend list is reset after a release of id 1 only when retryLimit is positive.
			if (AppStore.retryLimit > 0)
				FriendInviteForm.getFriendList(this.owner).reset();
			break;
		case 3:
			FriendInviteForm.resetActionRequest(this.owner, -1);
			FriendInviteForm.clearContacts(this.owner);
		}
	}
}
