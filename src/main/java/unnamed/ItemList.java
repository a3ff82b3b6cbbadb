package unnamed;

import java.util.Vector;

/**
 * A block of text laid out in lines of a given width: words, links and emoticons
 * become TextRuns on Lines (drawn by LayoutRow). The statics wrap plain text into
 * line strings.
 */
public final class ItemList {
	/** run kinds: plain text, link, emoticon */
	static final int TEXT = -1;
	static final int LINK = -2;
	static final int EMOTICON = -3;

	private final Vector lines = new Vector();
	private final int maxWidth;
	private final int maxLines;
	private TextFont font = Assets.boldFont;
	private int color;
	private boolean full;

	public ItemList(int maxWidth, int maxLines) {
		this.maxWidth = maxWidth;
		this.maxLines = maxLines;
		this.lines.addElement(new Line());
	}

	public ItemList(String text, int maxWidth, boolean emoticons) {
		this(text, maxWidth, emoticons, -1, Assets.boldFont, 0);
	}

	public ItemList(String text, int maxWidth, int maxLines, boolean emoticons) {
		this(text, maxWidth, emoticons, maxLines, Assets.boldFont, 0);
	}

	public ItemList(String text, int maxWidth, boolean emoticons, int maxLines, TextFont font, int color) {
		this(maxWidth, maxLines);
		this.font = font;
		this.color = color;
		this.appendText(text, emoticons, false);
	}

	/** Appends text in the block's own font and colour, optionally on a new line. */
	public final void appendText(String text, boolean emoticons, boolean newLine) {
		if (newLine) {
			this.newLine();
		}
		this.addText(TEXT, text, this.font, this.color, emoticons);
	}

	public final void addText(int kind, String text, TextFont font, int color, boolean emoticons) {
		if (text == null) {
			return;
		}
		StringBuffer word = new StringBuffer();
		int length = text.length();
		for (int i = 0; i < length && !this.full;) {
			char c = text.charAt(i);
			int code = emoticons ? emoticonLength(text, i) : 0;
			if (c == '\n' || code > 0) {
				this.addWord(kind, word, font, color);
				if (code > 0) {
					this.place(new TextRun(EMOTICON, text.substring(i, i + code), font, color));
					i += code;
				} else {
					this.place(new TextRun(kind, "", font, color));
					this.newLine();
					i++;
				}
				continue;
			}
			word.append(c);
			i++;
			if (c == ' ') {
				this.addWord(kind, word, font, color);
			}
		}
		this.addWord(kind, word, font, color);
	}

	/** Length of the emoticon code starting at index, 0 if none starts there. */
	private static int emoticonLength(String text, int index) {
		if (!Emoticons.firstCharSet.containsKey(String.valueOf(text.charAt(index)))) {
			return 0;
		}
		for (int length = Math.min(Emoticons.maxCodeLength, text.length() - index); length > 0; length--) {
			if (Emoticons.getEmoticonIndex(text.substring(index, index + length)) >= 0) {
				return length;
			}
		}
		return 0;
	}

	private void addWord(int kind, StringBuffer buffer, TextFont font, int color) {
		if (buffer.length() == 0) {
			return;
		}
		String word = buffer.toString();
		buffer.setLength(0);
		if (kind == TEXT && (word.startsWith("http://") || word.startsWith("https://") || word.startsWith("www."))) {
			kind = LINK;
		}
		// a word wider than a whole line is broken where it stops fitting
		while (!this.full && font.stringWidth(word.trim()) > this.maxWidth && word.length() > 1) {
			int fit = fitLength(word, this.maxWidth, font);
			this.place(new TextRun(kind, word.substring(0, fit), font, color));
			word = word.substring(fit);
		}
		this.place(new TextRun(kind, word, font, color));
	}

	private void place(TextRun run) {
		if (this.full) {
			return;
		}
		Line line = (Line) this.lines.lastElement();
		if (line.getRunCount() > 0 && line.getWidth() + widthOf(run) > this.maxWidth) {
			this.newLine();
			if (this.full) {
				return;
			}
			line = (Line) this.lines.lastElement();
		}
		TextRun last = line.lastRun();
		if (last != null && run.getType() != EMOTICON && last.getType() == run.getType()
				&& last.getFont() == run.getFont() && last.getColor() == run.getColor()) {
			line.extendRun(last, run.getText());
		} else {
			line.addRun(run);
		}
	}

	/** A run's width without the space it ends with: that space may hang past the edge. */
	private static int widthOf(TextRun run) {
		return run.getType() == EMOTICON ? run.getWidth() : run.getFont().stringWidth(run.getText().trim());
	}

	private void newLine() {
		if (this.maxLines > 0 && this.lines.size() >= this.maxLines) {
			this.full = true;
			return;
		}
		this.lines.addElement(new Line());
	}

	public final Vector getLines() {
		return this.lines;
	}

	/** The laid-out lines (the block's items). */
	public final Vector getItems() {
		return this.lines;
	}

	public final int getWidth() {
		int width = 0;
		for (int i = 0; i < this.lines.size(); i++) {
			width = Math.max(width, ((Line) this.lines.elementAt(i)).getWidth());
		}
		return width;
	}

	public final int getHeight() {
		int height = 0;
		for (int i = 0; i < this.lines.size(); i++) {
			height += ((Line) this.lines.elementAt(i)).getHeight();
		}
		return height;
	}

	/** The text that made it into the lines. */
	public final String getText() {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < this.lines.size(); i++) {
			Line line = (Line) this.lines.elementAt(i);
			for (int j = 0; j < line.getRunCount(); j++) {
				text.append(line.getRun(j).getText());
			}
		}
		return text.toString();
	}

	public final boolean hasIcon() {
		return this.hasRun(EMOTICON);
	}

	public final boolean hasLink() {
		return this.hasRun(LINK);
	}

	private boolean hasRun(int kind) {
		for (int i = 0; i < this.lines.size(); i++) {
			Line line = (Line) this.lines.elementAt(i);
			for (int j = 0; j < line.getRunCount(); j++) {
				if (line.getRun(j).getType() == kind) {
					return true;
				}
			}
		}
		return false;
	}

	public final void setTextColor(int color) {
		this.color = color;
		for (int i = 0; i < this.lines.size(); i++) {
			Line line = (Line) this.lines.elementAt(i);
			for (int j = 0; j < line.getRunCount(); j++) {
				line.getRun(j).setColor(color);
			}
		}
	}

	/** Longest prefix of text (at least one char) that fits in width. */
	private static int fitLength(String text, int width, TextFont font) {
		int length = 1;
		while (length < text.length() && font.stringWidth(text.substring(0, length + 1)) <= width) {
			length++;
		}
		return length;
	}

	/**
	 * Wraps text at spaces and line breaks into lines no wider than width, breaking
	 * overlong words. With maxLines above 0 the rest is dropped, and with ellipsis
	 * the last kept line ends in "..". Always returns at least one line.
	 */
	public static String[] wrap(String text, int width, int maxLines, TextFont font, boolean ellipsis) {
		Vector out = new Vector();
		String line = "";
		if (text == null) {
			text = "";
		}
		int length = text.length();
		int start = 0;
		while (start < length) {
			int end = start;
			while (end < length && text.charAt(end) != ' ' && text.charAt(end) != '\n') {
				end++;
			}
			boolean breakAfter = end < length && text.charAt(end) == '\n';
			String word = text.substring(start, end);
			start = end + 1;
			if (line.length() > 0 && font.stringWidth(line + word) > width) {
				out.addElement(line.trim());
				line = "";
			}
			while (font.stringWidth(word) > width && word.length() > 1) {
				int fit = fitLength(word, width, font);
				out.addElement(word.substring(0, fit));
				word = word.substring(fit);
			}
			line = line + word;
			if (breakAfter) {
				out.addElement(line);
				line = "";
			} else if (end < length) {
				line = line + " ";
			}
		}
		if (line.length() > 0 || out.isEmpty()) {
			out.addElement(line.trim());
		}
		String[] lines = new String[maxLines > 0 ? Math.min(maxLines, out.size()) : out.size()];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = (String) out.elementAt(i);
		}
		if (ellipsis && lines.length < out.size()) {
			String last = lines[lines.length - 1];
			while (last.length() > 0 && font.stringWidth(last + "..") > width) {
				last = last.substring(0, last.length() - 1);
			}
			lines[lines.length - 1] = last + "..";
		}
		return lines;
	}

	public static String[] wrapText(String text, int width, int maxLines, TextFont font, boolean ellipsis) {
		return wrap(text, width, maxLines, font, ellipsis);
	}

	public static String[] wrapLines(String text, int width, int maxLines, TextFont font, boolean ellipsis) {
		return wrap(text, width, maxLines, font, ellipsis);
	}
}
