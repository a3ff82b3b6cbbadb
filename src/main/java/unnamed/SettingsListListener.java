package unnamed;

/** Draws a row of the "Kết nối" hub: the entry's icon and title, the "hot" mark on the new entries and the arrow on the right. */
final class SettingsListListener implements ImageListener {
    private final SettingsForm form;
    private final Row row = new Row();
    private final BaseItem emptyItem = new BaseItem();

    SettingsListListener(SettingsForm form) {
        this.form = form;
    }

    public final Component getCell(ItemContext list, Object value, int index, boolean selected, boolean focused) {
        if (value == null) {
            return this.emptyItem;
        }
        ItemEntry entry = (ItemEntry) value;
        this.row.setText("  " + entry.getTitle());
        this.row.setIcon(entry.getImage());
        this.row.hot = entry.getIndex() == this.form.cmdCall || entry.getIndex() == this.form.cmdMessage;
        return this.row;
    }

    public final Component getEmptyItem() {
        return this.emptyItem;
    }

    private final class Row extends BaseItem {
        boolean hot;

        public final void paint(CanvasPainter g) {
            super.paint(g);
            Bitmap arrow = SettingsListListener.this.form.headerImage;
            int right = getX() + getWidth() - 4;
            if (arrow != null) {
                right -= arrow.getWidth();
                g.drawImage(arrow, right, getY() + (getHeight() - arrow.getHeight()) / 2);
            }
            Bitmap mark = SettingsListListener.this.form.footerImage;
            if (this.hot && mark != null) {
                g.drawImage(mark, right - mark.getWidth() - 4, getY() + (getHeight() - mark.getHeight()) / 2);
            }
        }
    }
}
