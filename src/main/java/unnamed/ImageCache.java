package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreFullException;

public final class ImageCache {
    /**
     * Byte budget for the in-memory tier; the constructor overwrites it with 400 KiB when total
     * memory exceeds 3145728 bytes (3 MiB) and with 300 KiB otherwise.
     */
    private static int maxBytes = 200 * 1024;

    /**
     * Prefix for relative file names from the index; the constructor replaces it with
     * AppStore.cacheDir.
     */
    private String basePath = "file:///E:/app/image/";
    /**
     * Running sum of the estimated sizes (width * height * 4) of the bitmaps added to memoryCache;
     * evict lowers it and clear resets it to zero.
     */
    private int cacheSize = 0;

    /**
     * Each value is an Object[] of {Long time stored, Bitmap, Integer estimated bytes}; evict
     * always removes the entry at position 0 first.
     */
    private OrderedMap memoryCache = new OrderedMap();
    /**
     * Caps the index both while loading and in addIndexEntry.
     */
    private int maxEntries = 400;
    /**
     * Persisted map from key to MessageRecord; loading, saving and the oldest-entry scan all lock
     * on this table.
     */
    private Hashtable index = new Hashtable();
    private static ImageCache instance = null;
    /**
     * Set whenever the index changes and cleared only after saveIndex succeeds, so scheduleSave
     * can skip unchanged indexes.
     */
    private boolean dirty = false;

    public static synchronized ImageCache getInstance() {
        return instance;
    }

    /**
     * Sizes the memory budget before loading, so the index is already populated when getInstance
     * first returns this object.
     */
    private ImageCache() {
        this.basePath = AppStore.cacheDir;
        if (Runtime.getRuntime().totalMemory() > 3145728L)
            maxBytes = 400 * 1024;
        else {
            maxBytes = 300 * 1024;
        }
        loadIndex();
    }


    /**
     * Calling this more than once has no effect after the first call.
     */
    public static synchronized void createInstance()
    {
        if (instance == null)
            instance = new ImageCache();
    }


    /**
     * Record 1 holds an int format version followed by entries of UTF key, long timestamp and UTF
     * file name; version 2 adds a long per entry. Version 1 entries receive the load time for that
     * long, which restarts their seven-day age in fetchImage. Any other version leaves the index
     * empty. Other exceptions are ignored.
     */
    private void loadIndex()
    {
        int formatVersion = 0;
        RecordStore rs = null;
        ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        try {
            rs = RecordStore.openRecordStore("$LOCALCACHE$", true);
            if (rs.getNumRecords() > 0) {
                byte[] indexBytes = rs.getRecord(1);
                bais = new ByteArrayInputStream(indexBytes);
                dis = new DataInputStream(bais);

                formatVersion = dis.readInt();
                if ((formatVersion == 1) || (formatVersion == 2)) {
                    long now = System.currentTimeMillis();
                    // On a byte-array stream, available() reaching zero marks the end of the
                    // entries.
                    while (dis.available() > 0) {
                        String key = dis.readUTF();
                        long timestamp = dis.readLong();
                        String filename = dis.readUTF();
                        long senderId;
                        if (formatVersion == 1)
                            senderId = now;
                        else {
                            senderId = dis.readLong();
                        }
                        synchronized (this.index) {
                            this.index.put(key, new MessageRecord(this, timestamp, filename, senderId));
                        }
                        // Once maxEntries is reached, the remaining stored entries are not loaded.
                        if (this.index.size() >= this.maxEntries) {
                            break;
                        }
                    }
                }
            }
        }
        catch (RecordStoreFullException fe)
        {
            // A full record store is deleted outright, so the next saveIndex recreates it from the
            // in-memory index.
            try
            {
                RecordStore.deleteRecordStore("$LOCALCACHE$"); } catch (Exception localException1) {
            }
        } catch (Exception e) {
        } finally {
            // Each close has its own guard so that a failure closing one stream does not leave the
            // record store open.
            try {
                if (dis != null)
                    dis.close();
            }
            catch (Exception localException2) {
            }
            try {
                if (bais != null)
                    bais.close();
            }
            catch (Exception localException3) {
            }
            try {
                if (rs != null)
                    rs.closeRecordStore();
            }
            catch (Exception localException4) {
            }
        }
    }

    /**
     * Starts a SaveIndexTask thread only when the index has unsaved changes.
     */
    public final void scheduleSave()
    {
        if (!this.dirty) return;

        SaveIndexTask syncThread = new SaveIndexTask(this);
        syncThread.start();
    }

    /**
     * Removes front entries until cacheSize plus bytesToFree fits within maxBytes or the map is
     * empty. For example, with maxBytes 307200, cacheSize 300000 and bytesToFree 57600, entries
     * are removed until cacheSize is at most 249600.
     */
    private void evict(int bytesToFree)
    {
        synchronized (this.memoryCache)
        {
            Object[] entry;
            while ((this.memoryCache.size() > 0) && (this.cacheSize + bytesToFree > maxBytes)
                    && ((entry = (Object[])this.memoryCache.valueAt(0)) != null)) {
                int entrySize = ((Integer)entry[2]).intValue();
                this.cacheSize -= entrySize;
                // Clamps the counter so that a size mismatch cannot drive it negative.
                if (this.cacheSize < 0) this.cacheSize = 0;
                this.memoryCache.removeAt(0);
            }
        }
    }

    /**
     * Builds a per-frame key such as "abc_3" from base key "abc" and frame 3.
     */
    private static String keyFor(String baseKey, byte frame)
    {
        return baseKey + "_" + frame;
    }

    /**
     * Caches a scaled copy of a frame decoded by loadImage, under the same key that loadImage
     * looks up.
     */
    public final void cacheScaledImage(int mediaType, short contentId, byte galleryType, Bitmap img, Size2 containerSize, byte frame)
    {
        if ((mediaType < 0) || (contentId < 0) || (img == null) || (img.getWidth() <= 0) || (img.getHeight() <= 0) || (containerSize.getWidth() < -1) || (containerSize.getHeight() < -1)) {
            return;
        }
        String baseKey = ErrorText.baseKey(mediaType, contentId, galleryType);
        String key = DirUtils.toKey(keyFor(baseKey, frame));
        try
        {
            Bitmap scaled = null;
            long now = System.currentTimeMillis();
            int targetW;
            int targetH;
            // Unlike cacheImage, a container with a dimension of zero or -1 stores nothing here.
            if ((containerSize.getWidth() <= 0) || (containerSize.getHeight() <= 0))
            {
                return;
            }
            // Caps each side at 120, so a 300x80 container gives a 120x80 target.
            targetW = Math.min(120, containerSize.getWidth());
            targetH = Math.min(120, containerSize.getHeight());

            // Shifting left by two multiplies by four bytes per pixel, so 120x120 needs 57600
            // bytes.
            int needed = targetW * targetH << 2;
            // Eviction runs before the existing entry is checked, so space may be freed even when
            // nothing new is stored.
            evict(needed);

            Object[] entry = null;
            Bitmap existingImg = null;
            if ((entry = (Object[])this.memoryCache.get(key)) != null) {
                existingImg = (Bitmap)entry[1];
            }

            // Stores a new copy only when none exists or the existing one is smaller than the
            // target in either dimension; a copy that is large enough is kept.
            if (existingImg == null) {
                scaled = img.scale(targetW, targetH);
                int scaledBytes = scaled.getWidth() * scaled.getHeight() << 2;
                this.memoryCache.put(key, new Object[] { new Long(now), scaled, new Integer(scaledBytes) });
                this.cacheSize += scaledBytes;
            } else if ((existingImg.getWidth() < targetW) || (existingImg.getHeight() < targetH)) {
                scaled = img.scale(targetW, targetH);
                int scaledBytes = scaled.getWidth() * scaled.getHeight() << 2;
                this.memoryCache.put(key, new Object[] { new Long(now), scaled, new Integer(scaledBytes) });
                this.cacheSize += scaledBytes;
            }
        } catch (OutOfMemoryError e) {
            return;
        } catch (Exception e) {
        }
    }

    /**
     * Puts a scaled copy in memory when the container has positive dimensions, then passes remote
     * keys to a background task together with the same timestamp.
     */
    public final void cacheImage(String key, Bitmap img, Size2 containerSize)
    {
        if ((key == null) || (key.equals("")) || (img == null) || (img.getWidth() <= 0) || (img.getHeight() <= 0) || (containerSize.getWidth() < -1) || (containerSize.getHeight() < -1)) {
            return;
        }
        String fileName = DirUtils.toKey(key);
        try
        {
            long timestamp = System.currentTimeMillis();

            Bitmap scaled = null;
            int targetW;
            int targetH;
            if ((containerSize.getWidth() > 0) && (containerSize.getHeight() > 0)) {
                targetW = Math.min(120, containerSize.getWidth());
                targetH = Math.min(120, containerSize.getHeight());

                int needed = targetW * targetH << 2;
                evict(needed);

                Object[] entry = null;
                Bitmap existingImg = null;
                if ((entry = (Object[])this.memoryCache.get(fileName)) != null) {
                    existingImg = (Bitmap)entry[1];
                }

                if (existingImg == null) {
                    scaled = img.scale(targetW, targetH);
                    int scaledBytes = scaled.getWidth() * scaled.getHeight() << 2;
                    this.memoryCache.put(fileName, new Object[] { new Long(timestamp), scaled, new Integer(scaledBytes) });
                    this.cacheSize += scaledBytes;
                } else if ((existingImg.getWidth() < targetW) || (existingImg.getHeight() < targetH)) {
                    scaled = img.scale(targetW, targetH);
                    int scaledBytes = scaled.getWidth() * scaled.getHeight() << 2;
                    this.memoryCache.put(fileName, new Object[] { new Long(timestamp), scaled, new Integer(scaledBytes) });
                    this.cacheSize += scaledBytes;
                }
            }

            if ((key.indexOf("file://") != 0) && (!key.startsWith("sticker://"))) {
                ImageDownloadTask saveThread = new ImageDownloadTask(this, fileName, timestamp);
                saveThread.start();
            }
        } catch (OutOfMemoryError e) { }
        catch (Exception e) {
        }
    }

    /**
     * Performs the memory-only part of cacheImage and starts no background task; fetchImage uses
     * it after decoding from disk or from a resource.
     */
    private void cacheBytesImage(byte[] originalBytes, String key, Bitmap img, Size2 containerSize) {
        if ((key == null) || (key.equals("")) || (img == null) || (img.getWidth() <= 0) || (img.getHeight() <= 0) || (containerSize.getWidth() < -1) || (containerSize.getHeight() < -1)) {
            return;
        }
        try {
            String fileName = DirUtils.toKey(key);

            long timestamp = System.currentTimeMillis();

            Bitmap scaled = null;
            int targetW;
            int targetH;
            if ((containerSize.getWidth() > 0) && (containerSize.getHeight() > 0)) {
                targetW = Math.min(120, containerSize.getWidth());
                targetH = Math.min(120, containerSize.getHeight());

                int needed = targetW * targetH << 2;
                evict(needed);

                Object[] entry = null;
                Bitmap existingImg = null;
                if ((entry = (Object[])this.memoryCache.get(fileName)) != null) {
                    existingImg = (Bitmap)entry[1];
                }

                if (existingImg == null) {
                    scaled = img.scale(targetW, targetH);
                    int scaledBytes = scaled.getWidth() * scaled.getHeight() << 2;
                    this.memoryCache.put(fileName, new Object[] { new Long(timestamp), scaled, new Integer(scaledBytes) });
                    this.cacheSize += scaledBytes;
                }
                else if ((existingImg.getWidth() < targetW) || (existingImg.getHeight() < targetH)) {
                    scaled = img.scale(targetW, targetH);
                    int scaledBytes = scaled.getWidth() * scaled.getHeight() << 2;
                    this.memoryCache.put(fileName, new Object[] { new Long(timestamp), scaled, new Integer(scaledBytes) });
                    this.cacheSize += scaledBytes;
                }
            }
        } catch (OutOfMemoryError e) { }
        catch (Exception e) {
        }
    }

    /**
     * Appends "_" and the frame the same way keyFor does, but the key does not pass through
     * ErrorText.baseKey.
     */
    public final Bitmap getCachedVariant(String key, Size2 containerSize, byte frame)
    {
        return getCachedImage(key + "_" + frame, containerSize);
    }

    /**
     * Looks only at memory. A hit needs just one dimension to reach the container, so a 120x120
     * entry satisfies a 200x100 request.
     */
    public final Bitmap getCachedImage(String key, Size2 containerSize) {
        if ((key == null) || (key.equals("")) || (containerSize.getWidth() <= 0) || (containerSize.getHeight() <= 0))
        {
            return null;
        }

        String fileName = DirUtils.toKey(key);
        Object[] entry;
        Bitmap img;
        if (((entry = (Object[])this.memoryCache.get(fileName)) != null) && (
                ((img = (Bitmap)entry[1]).getWidth() >= containerSize.getWidth()) || (img.getHeight() >= containerSize.getHeight())))
        {
            return img;
        }

        return null;
    }

    /**
     * After a memory miss, galleryType chooses the source: 2 and 5 are read as GIF frames; 1, 3, 4
     * and 6 are read as single image files; any other type gives null.
     */
    public final Bitmap loadImage(int mediaType, short contentId, byte galleryType, byte frame, Size2 targetSize)
    {
        if ((mediaType < 0) || (contentId < 0) || (frame < 0))
            return null;
        String baseKey = ErrorText.baseKey(mediaType, contentId, galleryType);
        String fileName = DirUtils.toKey(keyFor(baseKey, frame));

        Object[] cached;
        Bitmap img;
        if (((cached = (Object[])this.memoryCache.get(fileName)) != null) && (
                ((img = (Bitmap)cached[1]).getWidth() >= targetSize.getWidth()) || (img.getHeight() >= targetSize.getHeight()))) {
            return img;
        }

        if ((galleryType == 2) || (galleryType == 5)) {
            String gifPath = ErrorText.filePath(mediaType, contentId, galleryType, ".gif");
            // Frames above zero load the GIF in its looping mode; load errors are swallowed and
            // getFrameImage decides the outcome.
            boolean loopGif = frame > 0;
            GifImage gif = new GifImage(gifPath);
            try {
                gif.load(loopGif);
            }
            catch (Exception e)
            {
            }
            catch (OutOfMemoryError localOutOfMemoryError) {
            }
            // The decoded frame is returned at full size, while only a scaled copy goes into
            // memory.
            if ((img = gif.getFrameImage(frame, true)) != null) {
                cacheScaledImage(mediaType, contentId, galleryType, img, targetSize, frame);
                return img;
            }
        } else if ((galleryType == 3) || (galleryType == 1) || (galleryType == 4) || (galleryType == 6)) {
            String path = ErrorText.filePath(mediaType, contentId, galleryType, "");
            InputStream in = DirUtils.openStream(path);
            Bitmap img2 = null;
            if (in != null) {
                try {
                    img2 = Bitmap.decode(in);
                    in.close();
                } catch (Exception e) {
                    try {
                        in.close();
                    } catch (Exception localException1) {
                    }
                } catch (OutOfMemoryError localOutOfMemoryError1) {
                    try {
                        in.close();
                    } catch (Exception localException2) {
                    }
                }
                // This call runs even when decoding failed, because cacheScaledImage rejects a
                // null bitmap itself.
                cacheScaledImage(mediaType, contentId, galleryType, img2, targetSize, frame);
            }
            return img2;
        }
        return null;
    }



    public final Bitmap fetchImage(String key, Size2 containerSize)
    {
        if ((key == null) || (key.equals("")))
            return null;
        String fileName = DirUtils.toKey(key);

        Object[] cached;
        Bitmap img;
        if (((cached = (Object[])this.memoryCache.get(fileName)) != null) && (
                ((img = (Bitmap)cached[1]).getWidth() >= containerSize.getWidth()) || (img.getHeight() >= containerSize.getHeight()))) {
            return img;
        }

        // The persisted index has priority over treating the key as a direct path.
        if (this.index.containsKey(fileName)) {
            MessageRecord record = (MessageRecord)this.index.get(fileName);
            long senderId = record.getSenderId();
            long ageMs = System.currentTimeMillis() - senderId;
            // 604800000 ms is seven days. A negative age, which occurs when the stored time lies
            // in the future, also removes the entry and its file.
            long maxAgeMs = 604800000L;
            if ((ageMs < 0L) || (ageMs > maxAgeMs)) {
                this.index.remove(fileName);
                deleteFile(record.getText());
                return null;
            }

            String filePath = record.getText();
            String path;
            // Stored names that are absolute file URLs are used as they are; all others are
            // resolved under basePath.
            if (filePath.indexOf("file://") == 0) {
                path = filePath;
            }
            else
            {
                path = this.basePath + filePath;
            }
            InputStream in = DirUtils.openStream(path);
            Bitmap img2 = null;
            if (in != null) {
                try {
                    img2 = Bitmap.decode(in);
                    in.close();
                } catch (Exception e) {
                    try {
                        in.close();
                    } catch (Exception localException1) {
                    }
                    // A file that cannot be decoded loses both its index entry and the file on
                    // disk.
                    this.index.remove(fileName);
                    deleteFile(filePath);
                } catch (OutOfMemoryError localOutOfMemoryError) {
                    try {
                        in.close();
                    } catch (Exception localException2) {
                    }
                }
                cacheBytesImage(null, key, img2, containerSize);
            }
            else {
                // A file that cannot be opened loses its index entry, and dirty is set so that the
                // next scheduleSave persists the removal.
                this.index.remove(fileName);
                this.dirty = true;
            }
            return img2;
        }if (key.indexOf("file://") == 0) {
            String path = key;
            InputStream in = DirUtils.openStream(path);
            Bitmap img3 = null;
            if (in != null) {
                try {
                    img3 = Bitmap.decode(in);
                    in.close();
                } catch (Exception e) {
                    try {
                        in.close();
                    } catch (Exception localException3) {
                    }
                } catch (OutOfMemoryError localOutOfMemoryError1) {
                    try {
                        in.close();
                    } catch (Exception localException4) {
                    }
                }
                cacheBytesImage(null, key, img3, containerSize);
            }
            return img3;
        }if (key.indexOf("resource://") == 0) {
            // Removes the scheme prefix and decodes the rest as a resource path.
            String resPath = key.substring("resource://".length());
            Bitmap img4 = null;
            try
            {
                img4 = Bitmap.decode(resPath); } catch (Exception e) {
            }
            catch (OutOfMemoryError localOutOfMemoryError2) {
            }
            if (img4 != null) {
                cacheBytesImage(null, key, img4, containerSize);
                return img4;
            }
        }
        return null;
    }

    /**
     * Resolves the name against basePath and deletes the file if it exists, ignoring any errors.
     */
    private void deleteFile(String filePath)
    {
        FileConnection fc = null;
        try {
            fc = (FileConnection)Connector.open(this.basePath + filePath);
            if (fc.exists())
                fc.delete();
        } catch (Exception localException) {
        } finally {
            try {
                if (fc != null)
                    fc.close();
            }
            catch (Exception localException1) {
            }
        }
    }

    /**
     * Empties only the memory tier; the index and the files on disk are left untouched.
     */
    public final void clear() {
        this.memoryCache.clear();
        this.cacheSize = 0;
    }


    /**
     * Writes format version 2 with all four fields per entry while holding the index lock, then
     * overwrites record 1 or adds it to an empty store. dirty is cleared only when every step
     * succeeds, so a failed save is retried by a later scheduleSave.
     */
    static void saveIndex(ImageCache cache)
    {
        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            synchronized (cache.index) {
                dos.writeInt(2);

                Enumeration keys = cache.index.keys();
                while (keys.hasMoreElements()) {
                    String key = (String)keys.nextElement();
                    MessageRecord record = (MessageRecord)cache.index.get(key);
                    long timestamp = record.getTimestamp();
                    String filePath = record.getText();
                    long senderId = record.getSenderId();

                    dos.writeUTF(key);
                    dos.writeLong(timestamp);
                    dos.writeUTF(filePath);
                    dos.writeLong(senderId);
                }
            }

            RecordStore rs = RecordStore.openRecordStore("$LOCALCACHE$", true);
            byte[] indexBytes = baos.toByteArray();
            if (rs.getNumRecords() > 0)
                rs.setRecord(1, indexBytes, 0, indexBytes.length);
            else
                rs.addRecord(indexBytes, 0, indexBytes.length);
            rs.closeRecordStore();
            cache.dirty = false;

            dos.close();
            baos.close();
        } catch (Exception e) {
        }
    }


    /**
     * Records a file written for key. An existing entry keeps its third long, so its seven-day age
     * still counts from its first insertion; a new entry gets the current time.
     */
    static void addIndexEntry(ImageCache cache, String key, long timestamp)
    {
        // The record stores the name produced by DirUtils.toStoredName, while the index key is the
        // raw key.
        String fileName = DirUtils.toStoredName(key);
        if (cache.index.containsKey(key)) {
            MessageRecord old = (MessageRecord)cache.index.get(key);
            long senderId = old.getSenderId();
            cache.index.put(key, new MessageRecord(cache, timestamp, fileName, senderId));
            cache.dirty = true;
            return;
        }

        long now = System.currentTimeMillis();

        // Index is full: drop the entry with the oldest timestamp
        if (cache.index.size() >= cache.maxEntries) {
            String oldestKey = "";
            String oldestPath = null;
            // Starting from now means entries with future timestamps are never chosen, and the <=
            // comparison lets the later of two equal timestamps win. If no entry qualifies,
            // oldestPath stays null, nothing is removed, and the new entry is added anyway.
            long oldestTime = now;
            synchronized (cache.index) {
                Enumeration keys = cache.index.keys();
                while (keys.hasMoreElements()) {
                    String k = (String)keys.nextElement();
                    MessageRecord record = (MessageRecord)cache.index.get(k);
                    long ts = record.getTimestamp();
                    String fp = record.getText();
                    if (ts <= oldestTime) {
                        oldestTime = ts;
                        oldestKey = k;
                        oldestPath = fp;
                    }
                }
            }
            if (oldestPath != null) {
                cache.deleteFile(oldestPath);
                cache.index.remove(oldestKey);
            }
        }

        cache.index.put(key, new MessageRecord(cache, timestamp, fileName, now));
        cache.dirty = true;
    }
}
