package unnamed;

/**
 * List cell renderer: binds the row value to a cell component.
 */
public interface ImageListener {
    Component getCell(ItemContext list, Object value, int index, boolean selected, boolean focused);

    Component getEmptyItem();
}
