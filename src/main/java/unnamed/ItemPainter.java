/*
 * Draws the picker cursor at its own x and width but at the label's y, with both y and height
 * grown by 5 pixels.
 */
package unnamed;

final class ItemPainter extends DatePickerForm
{
    private final PickerScreen canvas;
    private final BaseItem label;

    ItemPainter(PickerScreen pickerScreen, BaseItem item)
    {
        canvas = pickerScreen;
        label = item;
    }

    public final void paintCursor()
    {
        drawCursor(getX(), label.getY() + 5, getWidth(), getHeight() + 5, canvas);
    }
}
