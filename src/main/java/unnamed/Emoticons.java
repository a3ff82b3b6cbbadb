package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.util.Hashtable;

public class Emoticons {
	private static Bitmap emoticonImage;
	private static OrderedMap emoticonTrie = new OrderedMap();
	public static Hashtable firstCharSet = new Hashtable();
	public static int maxCodeLength = 0;
	private static Bitmap[] emoticonIcons;

	public static void load() {
		InputStream in = null;
		try {
			emoticonImage = Bitmap.load("/Emoticon/emoticon.png");
			in = Emoticons.class.getResourceAsStream("/Emoticon/smileys.bin");
			byte[] data = new byte[in.available()];
			in.read(data);

			String decoded = new String(Codec.decode(data));
			String[] lines = ErrorText.split(decoded, "\n");

			for(int i = 0; i < lines.length; ++i) {
				if(lines[i].length() > 0) {
					String[] parts = ErrorText.split(lines[i], " ");
					if(parts.length == 2) {
						// the line index doubles as the cell index in the emoticon sheet
						emoticonTrie.put(parts[0], new Integer(i));
						String firstChar = String.valueOf(parts[0].charAt(0));
						if(!firstCharSet.containsKey(firstChar)) {
							firstCharSet.put(firstChar, "");
						}
						maxCodeLength = Math.max(maxCodeLength, parts[0].length());
					}
				}
			}

			buildIcons();
			emoticonImage = null;
			System.gc();
		} catch(EOFException e) {
		} catch(Exception e) {
		} catch(OutOfMemoryError e) {
		} finally {
			try {
				if(in != null) {
					in.close();
				}
			} catch(Exception e) {
			}
		}
	}

	public static String getEmoticonName(int index) {
		if(index >= 0 && index < emoticonTrie.size()) {
			return (String)emoticonTrie.keyAt(index);
		}
		return null;
	}

	public static int count() {
		return emoticonTrie.size();
	}

	public static int getEmoticonIndex(String key) {
		Object value = emoticonTrie.get(key);
		if(value != null) {
			return ((Integer)value).intValue();
		}
		return -1;
	}

	public static void draw(CanvasPainter g, int index, int x, int y) {
		if(emoticonIcons != null && index >= 0 && index < emoticonIcons.length) {
			g.drawImage(emoticonIcons[index], x, y);
		} else {
			g.drawImage(Assets.getIcon("6"), x, y);
		}
	}

	private static void buildIcons() {
		emoticonIcons = new Bitmap[emoticonTrie.size()];
		for(int i = 0; i < emoticonTrie.size(); ++i) {
			int index = i;
			emoticonIcons[index] = getEmoticonBitmap(index);
		}
	}

	private static Bitmap getEmoticonBitmap(int index) {
		if(emoticonImage != null) {
			// the sheet holds 7 cells of 20x20 per row
			int x = (index % 7) * 20;
			int y = (index / 7) * 20;
			return emoticonImage.crop(x, y, 20, 20);
		}
		if(emoticonIcons != null && index >= 0 && index < emoticonIcons.length) {
			return emoticonIcons[index];
		}
		return Assets.getIcon("6");
	}
}
