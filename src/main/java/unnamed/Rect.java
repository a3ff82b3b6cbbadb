package unnamed;

/**
 * A rectangle: position and size.
 */
public class Rect {
    private int x;
    private int y;
    private Size2 size;

    public Rect() {
        this(0, 0, new Size2());
    }

    public Rect(int x, int y, int width, int height) {
        this(x, y, new Size2(width, height));
    }

    public Rect(int x, int y, Size2 size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final Size2 getSize() {
        return this.size;
    }

    /** True when this rectangle and the given one overlap. */
    public final boolean intersects(int rx, int ry, int rw, int rh) {
        return rx < this.x + this.size.getWidth() && this.x < rx + rw
                && ry < this.y + this.size.getHeight() && this.y < ry + rh;
    }
}
