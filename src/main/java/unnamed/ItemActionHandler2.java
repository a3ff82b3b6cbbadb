/*
 * Handles the choice from a three-option dialog on a RecentScreen. The dialog is dismissed and the
 * chosen index is matched against the save, cancel and delete items. Afterwards all three items
 * are removed from the screen, as they also are in onFinished.
 */
package unnamed;

final class ItemActionHandler2 implements ResponseListener {
	private final int itemId;
	private final UserProfile item;
	private final RecentScreen owner;
	
	ItemActionHandler2(final RecentScreen owner, final int itemId, final UserProfile item) {
		this.owner = owner;
		this.itemId = itemId;
		this.item = item;
	}
	
	public final void onResponse(final InputScreen inputScreen, final int n) {
		this.owner.screen.dismiss();
		// Save pushes a type-24 bundle with the item id, the message count, the recipient and,
		// only when positive, the album id. It then closes the owner, clears its pending
		// selection, and opens a friend profile with action 173 for the item's getDob value.
		if (n == this.owner.saveItem.getIndex()) {
			final Bundle message = new Bundle();
			message.setType(24);
			message.setId(this.itemId);
			message.setCount(this.owner.getStore().getMessageCount());
			message.setRecipient(this.owner.recipient);
			if (this.owner.albumId > 0L) {
				message.put("albumId", String.valueOf(this.owner.albumId));
			}
			ScreenStack.push(message);
			this.owner.finish();
			this.owner.pendingItem = null;
			this.owner.selectedId = -1;
			final Bundle userAction = new Bundle();
			final FriendInfo friend = new FriendInfo();
			friend.setId(this.item.getDob());
			userAction.put("FRIEND", friend);
			userAction.setAction(173);
			App2.getInstance().openFriendProfile(userAction);
		} else if (n == this.owner.cancelItem.getIndex()) {
				final String key = this.item.getKey();
			this.owner.applyValue(key, this.itemId);
		} else if (n == this.owner.deleteItem.getIndex()) {
				this.owner.applyValue(this.item.getUserId(), this.item.getDob());
		}
		this.owner.screen.removeItem(this.owner.saveItem);
		this.owner.screen.removeItem(this.owner.cancelItem);
		this.owner.screen.removeItem(this.owner.deleteItem);
	}
	
	public final void onFinished() {
		this.owner.screen.removeItem(this.owner.saveItem);
		this.owner.screen.removeItem(this.owner.cancelItem);
		this.owner.screen.removeItem(this.owner.deleteItem);
	}
}
