/*
 * Thread that writes an image cache's index through ImageCache.saveIndex.
 */
package unnamed;

final class SaveIndexTask extends Thread
{
	private final ImageCache imageCache;

	SaveIndexTask(ImageCache imageCache)
	{
		this.imageCache = imageCache;
	}

	public final void run(){
		ImageCache.saveIndex(imageCache);
	}
}
