/*
 * Thread that records one key and its entry time in an image cache's index through
 * ImageCache.addIndexEntry, away from the caller's thread.
 */
package unnamed;

final class ImageDownloadTask extends Thread
{
	private final ImageCache imageCache;
	private final String key;
	private final long entryTime;

	ImageDownloadTask(ImageCache imageCache, String downloadKey, long entryTime)
	{
		this.imageCache = imageCache;
		key = downloadKey;
		this.entryTime = entryTime;
	}

	public final void run()
	{
		ImageCache.addIndexEntry(imageCache, key, entryTime);
	}
}
