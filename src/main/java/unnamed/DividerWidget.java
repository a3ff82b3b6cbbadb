/*
 * Draws a horizontal divider: its bounds are filled in the canvas's current colour, then a line in
 * a fixed colour runs across the vertical middle, starting 10 in from the left.
 */
package unnamed;

/**
 * Internal BaseItem implementation for MainMenuScreen.
 */
final class DividerWidget extends BaseItem {
    DividerWidget(MainMenuScreen owner, String label) {
        super(label);
    }

    @Override
    public final void paint(CanvasPainter canvas) {
        canvas.fillRect(this.getX(), this.getY(), this.getWidth(), this.getHeight());
        canvas.setColor(11579568);
        canvas.drawLine(this.getX() + 10, this.getY() + this.getHeight() / 2, this.getWidth() - 10, this.getY() + this.getHeight() / 2);
    }
}
