/*
 * Holds a width and height that compare and hash by value, so two equal sizes can stand in for
 * each other in hashed collections.
 */
package unnamed;

/**
 * Simple value object representing dimensions (width and height).
 */
public final class Size2 {

    private int width;
    private int height;

    public Size2() {
    }

    /**
     * Constructs a new instance with the given dimensions.
     *
     * @param w the width
     * @param h the height
     */
    public Size2(int w, int h) {
        this.width = w;
        this.height = h;
    }

    public final void setWidth(int w) {
        this.width = w;
    }

    public final void setHeight(int h) {
        this.height = h;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("width");
        buf.append(" = ");
        buf.append(width);
        buf.append(" ");
        buf.append("height");
        buf.append(" = ");
        buf.append(height);
        return buf.toString();
    }

    public final int hashCode() {
        // Folds both dimensions in so that sizes equal under equals hash alike, for example width
        // 10 and height 20 give (213+10)*71+20 = 15853.
        int result = 213 + width;
        result = result * 71 + height;
        return result;
    }

    public final boolean equals(Object obj) {
        // The instanceof test alone already rejects null, so the null check only states the case
        // explicitly.
        if (obj == null || !(obj instanceof Size2)) {
            return false;
        }
        Size2 other = (Size2) obj;
        if (other.width != width || other.height != height) {
            return false;
        }
        return true;
    }
}
