package unnamed;

/**
 * Paints the background of a component in place of the style's plain colour.
 */
public abstract class Background {
    public abstract void paint(CanvasPainter g, int x, int y, int width, int height);
}
