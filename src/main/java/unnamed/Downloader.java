package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Image loader: answers from the in-memory image cache at once, else queues the request for a
 * {@link LoaderThread} that reads the disk cache and then fetches the image by HTTP
 * ({@link DownloadManager}, reported back here) or by packet 173 (reported to {@link LoadResultListener}).
 * The listener of a request is told when its image arrives.
 */
public final class Downloader implements EventListener2 {
    private static Downloader instance = null;

    private final Vector queue = new Vector();
    private LoaderThread worker = null;
    /** Pending id requests (TileRequest) by image key. */
    private final Hashtable requestsByKey = new Hashtable();
    /** Image key of each packet sent, by sequence. */
    private final PageTable requestIds = new PageTable();
    /** Pending HTTP requests (ListEntry) by cache key. */
    private final Hashtable requestsByUrl = new Hashtable();
    private final EventListener eventListener = new LoadResultListener(this);

    public static synchronized Downloader getInstance() {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    /**
     * Image at url (plus query) for a box of size (-1: as it is), in the proxy size type (100: the original).
     * Returns the image when it is in memory; otherwise queues the fetch, saving the file in dir, and returns
     * null; the listener then gets the image or an error under the url. Without a url there is nothing to load.
     */
    public final Bitmap load(String url, String query, int size, int type, String dir, boolean noRedirect, Paintable2 listener) {
        if (url == null || url.equals("")) {
            return null;
        }
        Bitmap image = getCached(url, size, type);
        if (image != null) {
            return image;
        }
        String key = resolveUrl(url, type);
        ListEntry entry = new ListEntry(this, url, query, new Size2(size, size), type,
                dir + FileUtils.hashString(key), listener);
        entry.setSelected(noRedirect);
        enqueue(entry);
        return null;
    }

    public final Bitmap load(String url, String query, int size, int type, String dir, Paintable2 listener) {
        return load(url, query, size, type, dir, false, listener);
    }

    public final Bitmap load(String url, int size, int type, String dir, Paintable2 listener) {
        return load(url, "", size, type, dir, false, listener);
    }

    public final Bitmap download(String url, String query, int size, int type, String dir, Paintable2 listener) {
        return load(url, query, size, type, dir, false, listener);
    }

    public final Bitmap download(String url, int size, int type, String dir, Paintable2 listener) {
        return load(url, "", size, type, dir, false, listener);
    }

    public final Bitmap fetch(String url, int size, int type, String dir, Paintable2 listener) {
        return load(url, "", size, type, dir, false, listener);
    }

    /** The in-memory image for url, or null; never queues a fetch. */
    public final Bitmap getCached(String url, int size, int type) {
        if (url == null || url.equals("")) {
            return null;
        }
        return ImageCache.getInstance().getCachedImage(resolveUrl(url, type), new Size2(size, size));
    }

    public final Bitmap getCachedImage(String url, int size, int type) {
        return getCached(url, size, type);
    }

    public final Bitmap loadCached(String url, int size, int type) {
        return getCached(url, size, type);
    }

    public final Bitmap cached(String url, int size, int type) {
        return getCached(url, size, type);
    }

    public final Bitmap fetch(String url, int size, int type) {
        return getCached(url, size, type);
    }

    public final Bitmap loadSized(String url, int size, int type) {
        return getCached(url, size, type);
    }

    /**
     * Image fetched by id (packet 173): the in-memory frame, else queues the request and returns null;
     * the listener then gets the image or an error under {@link ErrorText#keyOf}.
     */
    public final Bitmap download(int id, short level, byte type, byte frame, int size, Paintable2 listener) {
        Bitmap image = getCached(id, level, type, frame, size);
        if (image != null) {
            return image;
        }
        enqueue(new TileRequest(this, id, level, type, new Size2(size, size), listener));
        return null;
    }

    public final Bitmap request(int id, short level, byte type, byte frame, int size, Paintable2 listener) {
        return download(id, level, type, frame, size, listener);
    }

    public final Bitmap loadSticker(int id, short level, byte type, byte frame, int size, Paintable2 listener) {
        return download(id, level, type, frame, size, listener);
    }

    public final Bitmap load(int id, short level, byte type, byte frame, int size, Paintable2 listener) {
        return download(id, level, type, frame, size, listener);
    }

    public static Bitmap getCached(int id, short level, byte type, byte frame, int size) {
        return ImageCache.getInstance().getCachedVariant(ErrorText.baseKey(id, level, type), new Size2(size, size), frame);
    }

    /** Drops the requests not yet taken by the worker. */
    public final void clearQueue() {
        synchronized (this.queue) {
            this.queue.removeAllElements();
        }
    }

    private void enqueue(StateHolder item) {
        synchronized (this.queue) {
            this.queue.addElement(item);
            if (this.worker == null) {
                this.worker = new LoaderThread(this);
                this.worker.start();
            }
        }
    }

    /** Cache key of url in a proxy size type; the HTTP download itself fetches the url as given. */
    private static String resolveUrl(String url, int type) {
        return DownloadManager.resolveUrl(url, type);
    }

    /** Takes the pending HTTP request for url from the table. */
    private ListEntry takeRequest(String url) {
        synchronized (this.requestsByUrl) {
            Enumeration keys = this.requestsByUrl.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                ListEntry entry = (ListEntry) this.requestsByUrl.get(key);
                if (entry.getName().equals(url)) {
                    this.requestsByUrl.remove(key);
                    return entry;
                }
            }
        }
        return null;
    }

    /** A download finished: the file at path is decoded, cached under its key and handed to the listener. */
    public final void onNamedEvent(String url, int type, String path) {
        ListEntry entry = takeRequest(url);
        if (entry == null) {
            return;
        }
        Bitmap image = null;
        InputStream in = DirUtils.openStream(path);
        if (in != null) {
            try {
                image = Bitmap.decode(in);
            } catch (IOException e) {
            } catch (OutOfMemoryError e) {
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        Paintable2 listener = entry.cache;
        if (image == null) {
            if (listener != null) {
                listener.onImageError(url);
            }
            return;
        }
        Size2 size = entry.store;
        ImageCache.getInstance().cacheImage(resolveUrl(url, entry.getVisibility()), image, size);
        if (listener != null) {
            if (size.getWidth() == -1 || size.getHeight() == -1
                    || (size.getWidth() >= image.getWidth() && size.getHeight() >= image.getHeight())) {
                listener.onImageLoaded(url, image);
            } else {
                listener.onImageLoaded(url, image.scaled(size.getWidth(), size.getHeight()));
            }
        }
    }

    public final void onTimedEvent(long loaded, long total) {
    }

    /** A download failed (code &lt; 0 or the HTTP status). */
    public final void onCodedEvent(String url, int type, int code) {
        ListEntry entry = takeRequest(url);
        if (entry != null && entry.cache != null) {
            entry.cache.onImageError(url);
        }
    }

    static Vector queueOf(Downloader d) {
        return d.queue;
    }

    static LoaderThread workerOf(Downloader d) {
        return d.worker;
    }

    static void setWorker(Downloader d, LoaderThread worker) {
        d.worker = worker;
    }

    static Hashtable requestsByKey(Downloader d) {
        return d.requestsByKey;
    }

    static PageTable requestIds(Downloader d) {
        return d.requestIds;
    }

    static Hashtable requestsByUrl(Downloader d) {
        return d.requestsByUrl;
    }

    static EventListener getEventListener(Downloader d) {
        return d.eventListener;
    }

    static String resolveUrl(Downloader d, String url, int type) {
        return resolveUrl(url, type);
    }
}
