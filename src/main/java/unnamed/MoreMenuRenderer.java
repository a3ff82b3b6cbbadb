package unnamed;

/** Draws the "more" tab rows: icon and title, with the new-notification count on its row. */
final class MoreMenuRenderer implements ImageListener {
    private final BadgeItem cell;
    private final BaseItem emptyItem;

    MoreMenuRenderer(HomeScreen owner) {
        this.cell = new BadgeItem(owner);
        this.cell.setHeight(40);
        this.emptyItem = new BaseItem();
    }

    public final Component getCell(ItemContext list, Object value, int index, boolean selected, boolean focused) {
        if (!(value instanceof ItemEntry)) {
            return emptyItem;
        }
        ItemEntry entry = (ItemEntry) value;
        cell.setText(entry.getTitle());
        cell.setIcon(entry.getImage());
        cell.setCount(entry.getIndex() == -126 ? AppStore.syncCount : 0);
        return cell;
    }

    public final Component getEmptyItem() {
        return emptyItem;
    }
}
