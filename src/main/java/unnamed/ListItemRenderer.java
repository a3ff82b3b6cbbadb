package unnamed;

/** Paints the NamedId rows of a choice menu, one item-height label each. */
final class ListItemRenderer implements ImageListener {
    private final BaseItem label = new BaseItem();

    ListItemRenderer() {
        this.label.getStyle().setFont(Assets.normalFont);
        this.label.getStyle().setPadding(2, 2, 5, 5);
        this.label.setPreferredSize(new Size2(AppStore.displayWidth, LayoutHelper.itemHeight));
    }

    public final Component getCell(ItemContext list, Object value, int index, boolean selected, boolean focused) {
        this.label.setText(value instanceof NamedId ? ((NamedId) value).getLabel() : "");
        this.label.getStyle().setFgColor(selected ? 0xffffff : 0);
        this.label.getStyle().setBgColor(selected ? 0x3b5998 : 15000804);
        return this.label;
    }

    public final Component getEmptyItem() {
        return this.label;
    }
}
