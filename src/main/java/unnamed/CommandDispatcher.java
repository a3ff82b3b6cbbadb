package unnamed;

final class CommandDispatcher implements DialogListener {

	private final FriendInviteForm owner;

	CommandDispatcher(FriendInviteForm am) {
		this.owner = am;
	}

	public final void onFirstCommand(int cid) {
		switch (cid) {
		case 1:
			FriendInviteForm.saveSelectedContacts(this.owner);
			break;
		case 3:
			FriendInviteForm.resetActionRequestId(this.owner, -1);
			FriendInviteForm.resetContactSelection(this.owner);
		}
	}

	public final void onSecondCommand(int cid) {
		switch (cid) {
		case 1:
			FriendInviteForm.resetContactSelection(this.owner);

			if (AppStore.retryLimit > 0)
				FriendInviteForm.getFriendList(this.owner).reset();
			break;
		case 3:
			FriendInviteForm.resetActionRequestId(this.owner, -1);
			FriendInviteForm.resetContactSelection(this.owner);
		}
	}
}
