package unnamed;

/** Empty cell of a ListItem row list: a blank row of the row height. */
final class SideItem extends BaseItem {
    SideItem(ListItem owner) {
        super("");
        setPreferredSize(new Size2(owner.getWidth(), ListScreen.getRowSize()));
    }
}
