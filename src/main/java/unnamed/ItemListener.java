/*
 * Callback through which a queued Message tells DownloadQueue it is ready.
 */
package unnamed;

public interface ItemListener {
	void onItemReady(Message message);
}
