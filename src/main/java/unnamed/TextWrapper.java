package unnamed;

/**
 * Text wrapping under the name the highlight list uses; the work is ItemList's.
 */
public final class TextWrapper {
	public static String[] wrapText(String text, int width, int maxLines, TextFont font, boolean ellipsis) {
		return ItemList.wrap(text, width, maxLines, font, ellipsis);
	}
}
