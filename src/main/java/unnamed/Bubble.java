package unnamed;

/** Count badge of a CarouselView tab: white text on a red round patch at x. */
final class Bubble {
    private final CarouselView owner;
    private final int x;
    private final String text;

    Bubble(CarouselView owner, int x, String text) {
        this.owner = owner;
        this.x = x;
        this.text = text;
    }

    public final void paint(CanvasPainter g) {
        TextFont font = g.getFont();
        int w = font.stringWidth(this.text) + 6;
        int h = font.getHeight();
        int y = this.owner.getY() + 2;
        g.setColor(0xe02020);
        g.fillRoundRect(this.x - 3, y, w, h, h, h);
        g.setColor(0xffffff);
        g.drawStringAt(this.text, this.x, y);
    }
}
