package unnamed;

/**
 * Row of the file browser: name, and the size of files and drives.
 */
final class FileRowRenderer implements ImageListener {
    private final BaseItem row = new BaseItem();
    private final BaseItem empty = new BaseItem();

    public final Component getCell(ItemContext list, Object value, int index,
                                   boolean selected, boolean focused) {
        FileInfo info = (FileInfo) value;
        String text = info.getTitle();
        if (info.getType() == 0 || info.getType() == 1) {
            text = text + " (" + info.getSizeText() + ")";
        }
        row.setText(text);
        row.setFocus(selected);
        return row;
    }

    public final Component getEmptyItem() {
        return empty;
    }
}
