/*
 * Handles replies to image requests that LoaderThread sent for Downloader. A command 173 reply
 * names a saved file, which is decoded, cached in ImageCache and handed to the request's
 * Paintable2, scaled down to the requested size if needed. Two maps are shared with Downloader:
 * requestsByKey maps an image key to its pending TileRequest, and requestIds maps a request
 * sequence to that key. Any reply, received or failed, whose sequence is in requestIds clears both
 * entries, so no key stays pending.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

final class LoadResultListener implements EventListener {
    private final Downloader loader;
    
    LoadResultListener(Downloader d){this.loader = d;}
    
    public final void onEventReceived(ResponsePacket e) {
        ImageSaveResponse resp;
        StateHolder item;
        // Only command 173 with a non-null ImageSaveResponse body is decoded; every other reply
        // still reaches the cleanup at the end.
        if (e.getCommand() == 173 && (resp = (ImageSaveResponse) e.getBody()) != null) {
            int id;
            // The key comes from the same ErrorText.keyOf that LoaderThread uses when it registers
            // the request, so the lookup finds that entry.
            String key = ErrorText.keyOf(id = resp.getMediaId(), resp.getImageId(), resp.getMediaType());
            if (Downloader.requestsByKey(this.loader).containsKey(key)) {
                item = (TileRequest) Downloader.requestsByKey(this.loader).get(key);
                int width = 0;
                int height = 0;
                String path = resp.getFilePath();
                Bitmap bitmap = null;
                boolean flag = false;
                if (width > 0) {
                    flag = true;
                }
                byte type = resp.getMediaType();
                // Media types 2 and 5 are read as GIFs and yield one frame; types 1, 3, 4 and 6
                // are decoded from the file stream as a still bitmap; any other type leaves bitmap
                // null and takes the error path.
                if (type == 2 || type == 5) {
                    final GifImage gif = new GifImage(path);
                    // Any exception or OutOfMemoryError while decoding is swallowed and leaves
                    // bitmap null, so the error path below runs.
                    try {
                        gif.load(flag);
                        bitmap = gif.getFrameImage(height, true);
                    } catch (Exception | OutOfMemoryError e3) {}
                } else {
                    if (type == 3 || type == 1 || type == 6 || type == 4) {
                        InputStream cis = DirUtils.openStream(path);
                        if (cis != null) {
                            try {
                                bitmap = Bitmap.decode(cis);
                            } catch (IOException error) {
                                bitmap = null;
                            } catch (OutOfMemoryError error) {
                                bitmap = null;
                            } finally {
                                // The stream is closed even when decoding fails, and an error on
                                // close is ignored.
                                try {
                                    if (cis != null) {
                                        cis.close();
                                    }
                                } catch (IOException closeError) {
                                    
                                }
                            }
                        }
                    }
                }
                // A failed decode informs the callback once and drops the pending entry.
                if (bitmap == null) {
                    Paintable2 li;
                    if ((li = item.cache) != null) {
                        li.onImageError(key);
                    }
                    Downloader.requestsByKey(this.loader).remove(key);
                } else {
                    Size2 maxSize = new Size2(0, 0);
                    Size2 size = item.store;
                    Paintable2 li = item.cache;
                    // maxSize takes the requested size when either side is larger than 0x0: a
                    // 60x60 request gives 60x60, while a -1 side on both leaves 0x0.
                    if (size.getWidth() > maxSize.getWidth() || size.getHeight() > maxSize.getHeight()) {
                        maxSize = size;
                    }
                    ImageCache.getInstance().cacheScaledImage(id, resp.getImageId(), resp.getMediaType(), bitmap, maxSize, (byte) height);
                    if (li != null) {
                        // A -1 side means no limit. An image that already fits is passed as it is,
                        // and a larger one is scaled to the requested width and height; for
                        // example, 120x90 with a 60x60 request is passed through scaled(60, 60).
                        if (size.getWidth() == -1 || size.getHeight() == -1) {
                            li.onImageLoaded(key, bitmap);
                        } else if (size.getWidth() >= bitmap.getWidth() && size.getHeight() >= bitmap.getHeight()) {
                            li.onImageLoaded(key, bitmap);
                        } else {
                            li.onImageLoaded(key, bitmap.scaled(size.getWidth(), size.getHeight()));
                        }
                    }
                    Downloader.requestsByKey(this.loader).remove(key);
                }
            }
        }
        // This runs for every reply, so a request is forgotten even when its command was not 173
        // or decoding failed.
        if (Downloader.requestIds(this.loader).containsKey(e.getRequestId())) {
            String requestKey;
            if ((requestKey = (String) Downloader.requestIds(this.loader).get(e.getRequestId())) != null) {
                Downloader.requestsByKey(this.loader).remove(requestKey);
            }
            Downloader.requestIds(this.loader).remove(e.getRequestId());
        }
    }
    
    public final void onEventFailed(ResponsePacket e) {
        String key;
        // The error goes to the callback only if the key is still pending; the sequence is removed
        // either way.
        if (Downloader.requestIds(this.loader).containsKey(e.getRequestId())) {
            if ((key = (String) Downloader.requestIds(this.loader).get(e.getRequestId())) != null && Downloader.requestsByKey(this.loader).containsKey(key)) {
                StateHolder requestEntry = (TileRequest) Downloader.requestsByKey(this.loader).get(key);
                Paintable2 li;
                if ((li = requestEntry.cache) != null) {
                    li.onImageError(key);
                }
                Downloader.requestsByKey(this.loader).remove(key);
            }
            Downloader.requestIds(this.loader).remove(e.getRequestId());
        }
    }
}
