/*
 * Paints one list row: an optional icon and label on the left and, from the HomeScreen it holds, a
 * count badge and a title icon at the right edge. setCount only stores the number, which is read
 * on the next paint.
 */
package unnamed;

final class BadgeItem extends BaseItem {
    private int count;
    private final HomeScreen item;
    
    private BadgeItem(HomeScreen item, byte unused) {
        this.item = item;
        this.count = 0;
    }
    
    public final void setCount(int count) {
        this.count = count;
    }
    
    public final void paint(CanvasPainter g) {
        int x = this.getX();
        int y = this.getY();
        if (this.getIcon() != null) {
            // The icon sits 2 pixels in from the left and is centred vertically; for example, a
            // 40-pixel row with a 16-pixel icon draws it at y + 12.
            g.drawImage(this.getIcon(), x + 2, y + (this.getHeight() - this.getIcon().getHeight()) / 2);
        }
        if (this.getText() != null) {
            g.setColor(0x333333);
            g.setFont(Assets.tinyFont);
            if (this.getIcon() != null) {
                // The label moves past the icon plus a 5-pixel gap only when there is an icon.
                x += this.getIcon().getWidth() + 5;
            }
            g.drawStringAt(this.getText(), x, y + (this.getHeight() - g.getFont().getHeight()) / 2);
        }
        if (this.count > 0 && this.item.tabIcon != null) {
            String token;
            int y2 = this.getY() + (this.getHeight() - this.item.tabIcon.getHeight()) / 2;
            g.setFont(Assets.normalFont);
            // A count above 5 shows a fixed string from Strings instead of a digit, so 7 shows
            // that string while 3 shows "3".
            if (this.count > 5) {
                token = Strings.get(160);
            } else {
                token = String.valueOf(this.count);
            }
            if (this.item.tabIcon != null && token != null) {
                // The badge's left edge is its own width plus 15 (10 + 5) pixels in from the row's
                // right edge, and the white count text is centred on the tabIcon both ways.
                int xStart = this.getX() + this.getWidth() - this.item.tabIcon.getWidth() - 10 - 5;
                g.drawImage(this.item.tabIcon, xStart, y2);
                g.setColor(0xFFFFFF);
                g.drawStringAt(token, xStart + (this.item.tabIcon.getWidth() - g.getFont().stringWidth(token)) / 2, y2 + (this.item.tabIcon.getHeight() - g.getFont().getHeight()) / 2);
            }
            // The painter is left with the bold font set after a badge is drawn.
            g.setFont(Assets.boldFont);
        }
        if (this.item.titleIcon != null) {
            g.drawImage(this.item.titleIcon, this.getX() + (this.getWidth() - this.item.titleIcon.getWidth()) - 5, this.getY() + (this.getHeight() - this.item.titleIcon.getHeight()) / 2);
        }
    }
    
    BadgeItem(HomeScreen item) {this(item, (byte) 0);}
}
