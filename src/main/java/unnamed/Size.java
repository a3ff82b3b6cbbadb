/*
 * An unchanging width and height pair; the FileBrowserScreen argument is not stored.
 */
package unnamed;

final class Size {
    private int width;
    private int height;
    
    public Size(FileBrowserScreen screen, int width, int height) {
		this.width = 0;
        this.height = 1;
        this.width = width;
        this.height = height;
    }
    
    public final int getWidth() {
        return this.width;
    }
    
    public final int getHeight() {
        return this.height;
    }
}
