package unnamed;

/**
 * Row of the chat-room directory: a category (StatusInfo), a room (LongOffsetValue)
 * or a member of a room (TextMessage), drawn as one line of text.
 */
final class ListAdapter implements ImageListener {
    private final BaseItem row = new BaseItem();
    private final BaseItem empty = new BaseItem();
    private HighlightListView list;

    ListAdapter(byte style) {
        this.row.getStyle().setPadding(5, 5, 5, 5);
        this.row.getSelectedStyle().setPadding(5, 5, 5, 5);
    }

    final void bind(HighlightListView list) {
        this.list = list;
    }

    public final Component getCell(ItemContext owner, Object value, int index,
                                   boolean selected, boolean focused) {
        String text = "";
        if (value instanceof StatusInfo) {
            text = ((StatusInfo) value).getStatusText();
        } else if (value instanceof LongOffsetValue) {
            LongOffsetValue room = (LongOffsetValue) value;
            text = room.getName();
            if (room.getText() != null && !"".equals(room.getText())) {
                text = text + " - " + room.getText();
            }
        } else if (value instanceof TextMessage) {
            text = ((TextMessage) value).getName();
        }
        this.row.setText(text);
        this.row.setFocus(selected);
        if (this.list != null) {
            this.row.setWidth(this.list.getWidth());
        }
        return this.row;
    }

    public final Component getEmptyItem() {
        return this.empty;
    }
}
