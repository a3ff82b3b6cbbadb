/*
 * String table read from a gzip-compressed bundled resource. load reads and unpacks it once. get
 * cuts entry index out of the UTF-8 bytes between offsets from StringOffsets and keeps recently
 * decoded entries in a small cache.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Strings {

	public static void load() {
		if (data == null) {
			InputStream stream = null;
			try {
				stream = Strings.class.getResourceAsStream("/StringManager.bin");
				DataInputStream dis = new DataInputStream(stream);
				// available() is taken as the full resource length, and the whole resource is read
				// in one call.
				data = new byte[dis.available()];
				dis.readFully(data);
				data = Gzip.gunzip(data);
			} catch (Exception e) {
			} catch (OutOfMemoryError o) {
			} finally {
				try {
					if (stream != null) {
						stream.close();
					}
				} catch (IOException e) {
				}
				// Errors and out-of-memory are swallowed, so after a failed load get returns ""
				// wherever decoding throws.
				System.gc();
			}
		}
	}

	public static String data(int index) {return get(index);}

	public static String getString(int index) {return get(index);}

	public static String get(int index) {
		Integer key = new Integer(index);
		
		// Out-of-range indices give "" without touching the cache.
		if (index < 0 || index >= StringOffsets.offsets.length) {
			return "";
		}

		if (cache.containsKey(key)) {
			return (String) cache.get(key);
		}
		
		try {
			String decoded;
			// Each entry ends where the next one begins; the last ends at the fixed total length
			// 14175.
			if (index != StringOffsets.offsets.length - 1) {
				decoded = new String(data,
						StringOffsets.offsets[index],
						StringOffsets.offsets[index + 1] - StringOffsets.offsets[index],
						"UTF-8");
			} else {
				decoded = new String(data,
						StringOffsets.offsets[index],
						14175 - StringOffsets.offsets[index],
						"UTF-8");
			}
			
			// keep at most 15 decoded strings
			if (cache.size() == 15) cache.removeAt(0);
			// Only decoded strings are cached; a failed lookup returns "" and stores nothing.
			cache.put(key, decoded);
			return decoded;
		} catch (Exception unused) {
			return "";
		}
	}
	
	private static byte[] data = null;

	private static OrderedMap cache = new OrderedMap();
}
