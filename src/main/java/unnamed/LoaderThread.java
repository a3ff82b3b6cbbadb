/*
 * A worker thread that empties Downloader's shared queue from its end and serves each entry from
 * ImageCache or starts a fetch. A ListEntry is looked up by URL; when it is not cached it goes to
 * DownloadManager and is kept under its URL. A TileRequest is loaded from ImageCache by id; when
 * it is missing, a counter packet goes to RequestQueue and its sequence and key are recorded for
 * LoadResultListener. The thread ends itself once the queue is empty.
 */
package unnamed;

final class LoaderThread extends Thread {
    private boolean running;
    private final Downloader loader;
    
    private LoaderThread(Downloader d, byte unused) {
        this.loader = d;
        this.running = false;
    }
    
    public final void run() {
        while(true) {
            StateHolder item;
            // The queue is locked only while checking and taking an entry; loading happens outside
            // the lock.
            synchronized(Downloader.queueOf(this.loader)) {
                if (Downloader.queueOf(this.loader).size() <= 0) {
                    // With nothing left, Downloader's worker is interrupted and its reference
                    // cleared before this thread returns.
                    if (Downloader.workerOf(this.loader) != null) {
                        Downloader.workerOf(this.loader).interrupt();
                    }
                    Downloader.setWorker(this.loader, null);
                    return;
                }
                item = (StateHolder) Downloader.queueOf(this.loader).elementAt(Downloader.queueOf(this.loader).size() - 1);
                Downloader.queueOf(this.loader).removeElementAt(Downloader.queueOf(this.loader).size() - 1);
            }
            if (item != null) {
            	if (item instanceof ListEntry) {
					ListEntry as = (ListEntry) item;
					String url;
					Paintable2 li;
					Size2 size;
					String name;
					int visibility;
            		url = Downloader.resolveUrl(this.loader, name = as.getName(), visibility = as.getVisibility());
            		Bitmap image;
            		if ((image  = ImageCache.getInstance().fetchImage(url, size = item.store)) != null) {
            			if ((li = item.cache) != null) {
            				// The size rule matches LoadResultListener: a -1 side means unscaled,
            				// an image that fits is passed as it is, and a larger one is scaled to
            				// the requested size.
            				if (size.getWidth() == -1 || size.getHeight() == -1) {
            					li.onImageLoaded(name, image);
            				} else if (size.getWidth() >= image.getWidth() && size.getHeight() >= image.getHeight()) {
            				    li.onImageLoaded(name, image);
            				} else {
            				    li.onImageLoaded(name, image.scaled(size.getWidth(), size.getHeight()));
            				}
            			}
            		} else if (name.indexOf("file://") == 0) {
            			if (item.cache != null) {
            			    item.cache.onImageError(name);
            			}
            		} else {
            			String fileName = DirUtils.toCacheName(url);
            			// The save path is the entry's value plus the extension of the cache file
            			// name derived from the URL.
            			String path = as.getValue() + DirUtils.getExtension(fileName);
            			DownloadManager.getInstance().enqueue(name, as.getUrl(), 100, visibility, path, as.isSelected(), Downloader.getInstance());
            			if (item != null) {
            			    // The pending entry is kept under its URL while the download runs.
            			    Downloader.requestsByUrl(this.loader).put(url, item);
            			}
            		}
            	} else if (item instanceof TileRequest) {
					TileRequest th = (TileRequest) item;
					String key;
            		Paintable2 li;
            		Bitmap image;
            		Size2 size = item.store;
            		// This is the same keyOf that LoadResultListener rebuilds from the reply.
            		key = ErrorText.keyOf(th.getId(), th.getLevel(), th.getFlags());
            		if ((image = ImageCache.getInstance().loadImage(th.getId(), th.getLevel(), th.getFlags(), (byte) 0, size)) != null) {
            			if ((li = item.cache) != null) {
            				if (size.getWidth() == -1 || size.getHeight() == -1) {
            					li.onImageLoaded(key, image);
            				} else if (size.getWidth() >= image.getWidth() && size.getHeight() >= image.getHeight()) {
            					li.onImageLoaded(key, image);
            				} else {
            					li.onImageLoaded(key, image.scaled(size.getWidth(), size.getHeight()));
            				}
            			}
            		} else {
            		    // The packet's sequence is mapped to the key and the key to this request,
            		    // which is how LoadResultListener finds the callback when the reply
            		    // arrives.
            		    RequestPacket request = RequestPacket.createCounterPacket(th.getId(), Downloader.getEventListener(this.loader));
            			RequestQueue.getInstance().enqueue(request);
            			Downloader.requestIds(this.loader).put(request.getSequence(), key);
            			Downloader.requestsByKey(this.loader).put(key, item);
            		}
            	}
            }
        }
    }
    
    LoaderThread(Downloader d) {this(d, (byte) 0);}
}
