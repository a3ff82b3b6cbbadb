/*
 * Widget that shows a message's layout inside a frame. drawContent sets the label to the message's
 * server code, sizes the widget to the message width plus 10 in both directions and keeps the
 * layout. paint then frames the layout with 4 pixels of padding at each side and 2 above and
 * below, centred across the display width less 2, and draws the rows centred.
 */
package unnamed;

public final class PopupView extends Widget {

    private ItemList content;

    public final void drawContent(Message message, int pos) {
        getLabel().setText(String.valueOf(message.getServerCode()));
        setWidth(message.getWidth() + 10);
        setHeight(message.getWidth() + 10);
        content = message.getLayout();
    }

    public final void paint(CanvasPainter g) {
        int w;
        int h;
        int x;
        int y;
        if (g.getFont() != Assets.boldFont) {
            g.setFont(Assets.boldFont);
        }
        int maxWidth = AppStore.displayWidth - 2;
        int dy = 0;
        // Nothing is drawn until drawContent has supplied a layout.
        if (content != null) {
            w = content.getWidth();
            h = content.getHeight();
            // For example, on a 240-pixel display with content 100 wide, maxWidth is 238 and x is
            // getX() + 69.
            x = getX() + (maxWidth - w) / 2;
            y = getY() + (getHeight() - h) / 2 + 2;
            Widget.drawFrame(true, g, x - 4, y - 2, w + 8, h + 4);
            g.setColor(0);
            LayoutRow.drawRowsCentered(g, getX() + dy, y, maxWidth, content);
        }
    }
}
