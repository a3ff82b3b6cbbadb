/*
 * A text list item drawn as a dark label over a two-pixel underline, with the text cut to one line
 * when it is too wide.
 */
package unnamed;

public final class ButtonItem extends BaseItem
{
    public ButtonItem(TextFont font, String text, boolean enabled)
    {
        if(font != null)
            getStyle().setFont(font);

        setText(text);
        setEnabled(enabled);
        setFocusStyle(getStyle());
        setStyle(getStyle());
        getStyle().setPadding(0, 0, 0, 0);
    }

    public final void paint(CanvasPainter g)
    {
        // A null text becomes empty so that the measuring and drawing below always have a string.
        if(getText() == null)
            setText("");

        g.setFont(getStyle().getFont());
        String displayText = getText();
        int textWidth;

        // cut the text to a single line when it does not fit
        if((textWidth = g.getFont().indexOf(displayText)) >= g.getWidth() - 5)
            displayText = ItemList.wrapText(displayText, g.getWidth() - 5, 1, g.getFont(), true)[0];

        g.setColor(0x333333);
        // The label is centred on the font height, then raised 2 px to stay clear of the
        // underline.
        g.drawStringAt(displayText, getX() + 10, getY() + (getHeight() - g.getFont().length()) / 2 - 2);

        g.setColor(0xc6c6c6);
        // A grey line with a lighter line under it forms the separator, starting 10 px in and
        // ending 10 px short of the item width.
        g.drawLine(getX() + 10, getY() + getHeight() - 2, getWidth() - 10, getY() + getHeight() - 2);

        g.setColor(0xf2f2f2);
        g.drawLine(getX() + 10, getY() + getHeight() - 1, getWidth() - 10, getY() + getHeight() - 1);
    }
}
