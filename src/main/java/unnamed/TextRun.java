/*
 * Holds a styled text segment with kind, text, font and colour. Width is measured with the font,
 * except kind -3, which reports 24 pixels without reading text or font.
 */
package unnamed;

public final class TextRun {
	public TextRun(int kind, String text, TextFont font, int color) {
		this.kind = kind;
		this.text = text;
		this.font = font;
		this.color = color;
	}

	public final int getWidth() {
		if (kind == -3) {
			return 3 * 8;
		}
		return font.indexOf(text);
	}

	public final String getText() {
		return text;
	}

	public final int getType() {
		return kind;
	}

	public final TextFont getFont() {
		return font;
	}

	public final int getColor() {
		return color;
	}

	public final void setText(final String s) {
		text = s;
	}

	public final void setColor(final int c) {
		color = c;
	}

	private int kind;
	private String text;
	private TextFont font;
	private int color;
}
