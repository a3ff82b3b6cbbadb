/*
 * Shared loader for numbered resources. requestPath and loadObject look for a local file through
 * resolved paths and, when it is absent, start a fetch and return an empty or null result so the
 * caller can retry later. Decoded objects are kept in a cache keyed by code, which getImage reads
 * without touching disk. The index maps request sequence numbers to codes for requests made by
 * requestPath, and getIndex exposes it to other classes in the package.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceManager
{
	private static ResourceManager instance = null;
	private PageTable cache;
	private LongIntHashMap index;
	/**
	 * Receives responses for the packets that requestPath enqueues.
	 */
	private EventListener listener = new EventForwarder(this);

	private ResourceManager()
	{
		cache = new PageTable();
		index = new LongIntHashMap();
	}

	public static synchronized ResourceManager getInstance()
	{
		if (instance == null) instance = new ResourceManager();
		return instance;
	}

  	public final synchronized void removeFromCache(int code)
	{
		cache.remove(code);
	}

	public final String requestPath(int code, short index, byte type)
	{
		// check if file already exists
		String result = ErrorText.resolveKey(code, index, type, "");
		// An existing file path is returned at once; otherwise the result is the empty string.
		if(DirUtils.isPresent(result)) return result;

		// Allows only one outstanding request per code: codes are stored as values keyed by packet
		// sequence, so a value scan finds an earlier request.
		if(!this.index.containsValue(code))
		{
			RequestPacket value = RequestPacket.createValuePacket(code,listener);
			RequestQueue.getInstance().enqueue(value);
			this.index.put(value.getSequence(), code);
		}
		return "";
	}

	public final Object loadObject(int code, short index, byte type)
	{
		if(cache.containsKey(code)) return cache.get(code);

		String path;

		// Types 2 and 5 load as GifImage; every other type is decoded as a single Bitmap.
		if (type == 2 || type == 5)
		{
			if(DirUtils.isPresent(path = ErrorText.resolvePath(code, index, type, "")))
			{
				GifImage gif = new GifImage(path);

				// Load failures, including running out of memory, yield null and leave the cache
				// unchanged, because eviction happens only after a successful load.
				try
				{
					gif.load(false);
					// When the cache is non-empty, the entry at position 0 is removed before each
					// insert, so each load replaces an older cached entry.
					if(cache.size() > 0) cache.removeAt(0);
					cache.put(code, gif);
					return gif;
				}
				catch(Exception e)
				{
					return null;
				}
				catch(OutOfMemoryError e)
				{
					return null;
				}
			}
			else Downloader.getInstance().download(code, index, type, (byte)0, 50, null);
		}
		else
		{
			if(DirUtils.isPresent(path = ErrorText.resolvePath(code, index, type, "")))
			{
				InputStream stream = DirUtils.openStream(path);
				// A null stream skips decoding and falls through to the final null return.
				if(stream != null)
				try
				{
					Bitmap image = Bitmap.decode(stream);
					if(image != null)
					{
						if(cache.size() > 0) cache.removeAt(0);
						cache.put(code, image);
					}
					// A null image is returned without being cached.
					return image;
				}
				catch(Exception e)
				{
					return null;
				}
				catch(OutOfMemoryError e)
				{
					return null;
				}
				finally
				{
					if (stream != null) try {stream.close();} catch (IOException e) {}
				}
			}
			else Downloader.getInstance().download(code, index, type, (byte)0, 50, null);
		}
		return null;
	}

	public final Bitmap getImage(int code, byte frame)
	{
		// Cache only: an animated entry yields the requested frame, while a miss or any other
		// stored type gives null.
		if(cache.containsKey(code))
		{
			Object res = cache.get(code);

			if(res instanceof GifImage)
			{
				GifImage image = (GifImage)res;

				if(image != null) return image.getFrameImage(frame, false);
			}
			else if (res instanceof Bitmap)
			{
				return (Bitmap) res;
			}
		}
		return null;
	}

	static LongIntHashMap getIndex(ResourceManager manager)
	{
		return manager.index;
	}
}
