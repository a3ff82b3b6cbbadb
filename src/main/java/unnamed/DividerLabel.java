/*
 * A list item that fills its background and draws a gray horizontal line across its vertical
 * middle, starting 5 pixels in.
 */
package unnamed;

final class DividerLabel extends BaseItem
{

    DividerLabel(ActivationScreen activationscreen, String s)
    {
        super(s);
    }

    public final void paint(CanvasPainter g)
    {
		g.fillRect(getX(), getY(), getWidth(), getHeight());	
        g.setColor(0x00B0B0B0);
        g.drawLine(getX() + 5, getY() + getHeight() / 2, getWidth(), getY() + getHeight() / 2);
    }
}
