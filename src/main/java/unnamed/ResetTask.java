/*
 * Clears DataSyncManager, queues a save of the current user's list while the manager is marked
 * ready, clears ready again, then starts the ChatManager thread.
 */
package unnamed;

final class ResetTask implements Runnable {
	ResetTask(SessionController controller) {
	}
	
	public final void run() {
		DataSyncManager.getInstance().clearAll();
		DataSyncManager.getInstance().setReady(true);
		DataSyncManager.getInstance().queueSaveList(AppStore.userId);
		DataSyncManager.getInstance().setReady(false);
		ChatManager.getInstance().startThread();
	}
}
