package unnamed;

/**
 * Text wrapping under the name some widgets use; the work is ItemList's.
 */
public final class TextUtil {
	public static String[] wrap(String text, int width, int maxLines, TextFont font, boolean ellipsis) {
		return ItemList.wrap(text, width, maxLines, font, ellipsis);
	}

	public static String[] wrapText(String text, int width, int maxLines, TextFont font, boolean ellipsis) {
		return ItemList.wrap(text, width, maxLines, font, ellipsis);
	}

	public static String[] wrapLines(String text, int width, int maxLines, TextFont font, boolean ellipsis) {
		return ItemList.wrap(text, width, maxLines, font, ellipsis);
	}
}
