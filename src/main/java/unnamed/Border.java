package unnamed;

/**
 * A component border: a line or a rounded frame drawn around the component's bounds.
 */
public class Border {
    private static final int LINE = 0;
    private static final int ROUND = 1;

    private final int type;
    private int thickness;
    private int color;
    private final int arcWidth;
    private final int arcHeight;

    protected Border(int type, int thickness, int color, int arcWidth, int arcHeight, boolean outline) {
        this.type = type;
        this.thickness = thickness;
        this.color = color;
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
    }

    public static Border createLineBorder(int thickness, int color) {
        return new Border(LINE, thickness, color, 0, 0, false);
    }

    /** A rounded frame in the colour round the component's own background (LWUIT's outline flag: never a fill over the content). */
    public static Border createRoundBorder(int arcWidth, int arcHeight, int color, boolean outline) {
        return new Border(ROUND, 1, color, arcWidth, arcHeight, outline);
    }

    public final int getThickness() {
        return this.thickness;
    }

    public final void setThickness(int thickness) {
        this.thickness = thickness;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final int getColor() {
        return this.color;
    }

    public void paint(CanvasPainter g, int x, int y, int width, int height) {
        g.setColor(this.color);
        if (this.type == ROUND) {
            // drawn after the content: the component's own background lies under it, the border outlines it
            g.drawRoundRect(x, y, width - 1, height - 1, this.arcWidth, this.arcHeight);
            return;
        }
        for (int i = 0; i < this.thickness; i++) {
            g.drawRect(x + i, y + i, width - 1 - 2 * i, height - 1 - 2 * i);
        }
    }
}
