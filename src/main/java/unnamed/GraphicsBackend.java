package unnamed;

/**
 * Native drawing and font metrics of the platform. Every drawing call takes the native graphics
 * target; fonts are native font handles.
 */
public abstract class GraphicsBackend {

	public abstract void setColor(Object target, int rgb);

	public abstract void setFont(Object target, Object font);

	public abstract int getClipX(Object target);

	public abstract int getClipY(Object target);

	public abstract int getClipWidth(Object target);

	public abstract int getClipHeight(Object target);

	public abstract void setClip(Object target, int x, int y, int width, int height);

	public abstract void clipRect(Object target, int x, int y, int width, int height);

	public abstract void fillRect(Object target, int x, int y, int width, int height);

	public abstract void drawRect(Object target, int x, int y, int width, int height);

	public abstract void drawLine(Object target, int x1, int y1, int x2, int y2);

	public abstract void fillArc(Object target, int x, int y, int width, int height);

	public abstract void drawRoundRect(Object target, int x, int y, int width, int height, int arcWidth, int arcHeight);

	public abstract void fillRoundRect(Object target, int x, int y, int width, int height, int arcWidth, int arcHeight);

	public abstract void fillTriangle(Object target, int x1, int y1, int x2, int y2, int x3, int y3);

	public abstract void drawString(Object target, String text, int x, int y);

	public abstract void drawImage(Object target, Object image, int x, int y);

	public abstract void drawImageWithTransform(Object target, Object image, int x, int y, int transform);

	public abstract void drawRGB(Object target, int[] rgb, int offset, int x, int y, int width, int height, boolean processAlpha);

	public abstract void drawRgbBlended(Object target, int sourceX, int sourceY, int x, int y, int width, int height, boolean blend);

	public abstract void drawTransformed(Object target, int sourceX, int sourceY, int x, int y, int width, int height, float rotation, float scaleX, float scaleY);

	public abstract int getAlpha();

	public abstract void setAlpha(int alpha);

	public abstract Object createFont(int face, int style, int size);

	public abstract int stringWidth(Object font, String text);

	public abstract int charWidth(Object font, char ch);

	public abstract int charsWidth(Object font, char[] text, int offset, int length);

	public abstract int getHeight(Object font);

	public abstract int getAscent(Object font);

	public abstract int getDescent(Object font);

	public abstract int getLeading(Object font);
}
