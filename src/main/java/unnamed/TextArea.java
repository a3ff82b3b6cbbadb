package unnamed;

/**
 * A multi-line text component: the text is wrapped to the width into rows;
 * read-only unless made editable (EditBox adds the key input).
 */
public class TextArea extends Component {
	private String text = "";
	private String title;
	private String[] lines;
	private int linesWidth = -1;
	private boolean editable = true;
	private boolean singleLine;
	private int maxLength = 124;
	private int rows = 1;
	private int columns = 1;
	private int visibleLines = 1;
	private int alignment;

	public TextArea() {
		this.setFocusable(true);
	}

	public TextArea(String text) {
		this();
		this.setMaxLength(Math.max(this.maxLength, text != null ? text.length() : 0));
		this.setText(text);
	}

	public String getText() {
		return this.text;
	}

	public void setText(String text) {
		this.text = text != null ? text : "";
		if (this.editable && this.text.length() > this.maxLength) {
			this.text = this.text.substring(0, this.maxLength);
		}
		this.lines = null;
		this.repaint();
	}

	public final boolean hasContent() {
		return this.text.trim().length() > 0;
	}

	/** The caption shown above an empty read-only area; for HelpScreen the text itself. */
	public void setTitle(String title) {
		this.title = title;
		if (!this.editable) {
			this.setText(title);
		}
	}

	public final String getTitle() {
		return this.title;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public final boolean isEditable() {
		return this.editable;
	}

	public final void setSingleLine(boolean singleLine) {
		this.singleLine = singleLine;
		this.lines = null;
	}

	public final boolean isSingleLine() {
		return this.singleLine;
	}

	public final void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public final void setMaxSize(int maxLength) {
		this.setMaxLength(maxLength);
	}

	public final int getMaxLength() {
		return this.maxLength;
	}

	public final void setRows(int rows) {
		this.rows = rows;
		this.visibleLines = rows;
	}

	public final void setColumns(int columns) {
		this.columns = columns;
	}

	public final void setVisibleLines(int count) {
		this.visibleLines = Math.max(1, count);
	}

	public final void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	/** No background of its own: the parent shows through. */
	public final void setTransparent(boolean transparent) {
		this.getStyle().setBgTransparency(transparent ? 0 : 255);
	}

	public final Style getFocusedStyle() {
		return this.getSelectedStyle();
	}

	public final Style getFocusStyle() {
		return this.getSelectedStyle();
	}

	public final Style getPressedStyle() {
		return this.getSelectedStyle();
	}

	public final Style getDisabledStyle() {
		return this.getStyle();
	}

	public final Style getMarginStyle() {
		return this.getSelectedStyle();
	}

	public final Style getBorderStyle() {
		return this.getSelectedStyle();
	}

	protected final TextFont getTextFont() {
		TextFont font = this.getStyle().getFont();
		return font != null ? font : TextFont.getDefault();
	}

	/** The text wrapped to the current width (one row when single-line). */
	public final String[] getLines() {
		int width = this.getWidth() - this.getStyle().getPadding(false, 1) - this.getStyle().getPadding(false, 3);
		if (this.lines == null || width != this.linesWidth) {
			this.linesWidth = width;
			this.lines = this.singleLine ? new String[] {this.text}
				: ItemList.wrap(this.text, width > 0 ? width : Integer.MAX_VALUE, -1, this.getTextFont(), false);
		}
		return this.lines;
	}

	public int getLineCount() {
		return this.getLines().length;
	}

	/** Re-wraps the text and asks the screen to lay out again. */
	public final void updateLayout() {
		this.lines = null;
		this.invalidate();
		if (this.getParent() != null) {
			this.getParent().revalidate();
		}
	}

	protected Size2 calcPreferredSize() {
		TextFont font = this.getTextFont();
		int rowCount = this.singleLine ? 1 : Math.max(this.visibleLines, Math.min(this.getLineCount(), this.rows));
		return new Size2(this.columns * font.stringWidth("W") + this.getStyle().getPadding(false, 1) + this.getStyle().getPadding(false, 3),
			rowCount * font.getHeight() + this.getStyle().getPadding(false, 0) + this.getStyle().getPadding(false, 2));
	}

	public void paint(CanvasPainter painter) {
		TextFont font = this.getTextFont();
		Style style = this.hasFocus() ? this.getSelectedStyle() : this.getStyle();
		painter.setFont(font);
		painter.setColor(style.getFgColor());
		String[] rows = this.getLines();
		int left = this.getX() + style.getPadding(false, 1);
		int width = this.getWidth() - style.getPadding(false, 1) - style.getPadding(false, 3);
		int y = this.getY() + style.getPadding(false, 0);
		for (int i = 0; i < rows.length; i++) {
			int x = left;
			if (this.alignment == 4) {
				x += (width - font.stringWidth(rows[i])) / 2;
			} else if (this.alignment == 3) {
				x += width - font.stringWidth(rows[i]);
			}
			painter.drawStringAt(rows[i], x, y);
			y += font.getHeight();
		}
	}
}
