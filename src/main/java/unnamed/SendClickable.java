package unnamed;

/** Paints a greeting row of the greetings list: its text wrapped to the list width, the selected row highlighted. */
final class SendClickable implements ImageListener {
	private final TextArea row = new TextArea();
	private Component listener;

	SendClickable() {
		this.row.setEditable(false);
		this.row.getStyle().setFont(Assets.boldFont);
		this.row.getStyle().setPadding(4, 4, 5, 5);
	}

	/** The list the rows are painted for; the rows take its width. */
	public final void setListener(Component listener) {
		this.listener = listener;
	}

	public final Component getCell(ItemContext list, Object value, int index, boolean selected, boolean focused) {
		this.row.setText(value instanceof MediaTime ? ((MediaTime) value).getName() : "");
		this.row.setWidth(this.listener != null ? this.listener.getWidth() : AppStore.displayWidth);
		this.row.updateLayout();
		this.row.getStyle().setFgColor(selected ? 0xffffff : 0);
		this.row.getStyle().setBgColor(selected ? 0x3b5998 : 15000804);
		return this.row;
	}

	public final Component getEmptyItem() {
		return this.row;
	}
}
