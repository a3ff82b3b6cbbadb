/*
 * Key listener for a friend-deletion prompt. Pressing shows an info dialog and queues a
 * DeleteFriendsResponse task for the screen. Releasing re-requests the friend list and asks
 * DataSyncManager to queue a refresh and force it.
 */
package unnamed;

final class DeleteFriendsDialog implements KeyListener2 {
	DeleteFriendsDialog(FriendListScreen4 screen) {
		this.screen = screen;
	}
	
	public final void onPress(int commandCode) {
		FriendListScreen4 screen = this.screen;
		App2.showInfoDialog(Strings.get(201), Strings.get(204));
		DeleteFriendsResponse request = new DeleteFriendsResponse(screen);
		TaskQueue.getInstance().enqueue(request);
		
	}
	
	public final void onRelease(int commandCode) {
		FriendListScreen4.requestFriendsStatic(this.screen);
		DataSyncManager.getInstance().queueRefresh();
		DataSyncManager.getInstance().refreshIfStale(true);
	}
	
	private final FriendListScreen4 screen;
}
