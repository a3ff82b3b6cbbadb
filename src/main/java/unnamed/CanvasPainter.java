/*
 * Wraps one drawing target and forwards each drawing call to the shared graphics backend, adding
 * the offset built up by translate to every x and y it passes on. The current colour and font are
 * kept here as well as in the backend, so lighten, darken and text measurement read them locally.
 * Clip queries subtract the offset again, so callers see clips in the coordinates they draw in.
 * Text goes to the backend for native fonts and to the font's own drawChars otherwise, with
 * drawString layering shadows and line decorations on top.
 */
package unnamed;

public final class CanvasPainter {
    private Object target;
    private int color;
    private int offsetY;
    private int offsetX;
   
    private TextFont font;
    private GraphicsBackend graphics;
   
   
    
    /**
     * Starts with the default font, colour 0 and no translation; the backend comes from the
     * Navigation singleton.
     */
    CanvasPainter(Object target) {
	this.font = TextFont.getDefault();
	this.target = target;
	this.graphics = Navigation.getInstance().getGraphicsBackend();
    }
    final void setTarget(Object target) {
	this.target = target;
    }
    final Object getTarget() {
	return this.target;
    }
    /**
     * Offsets add up and nothing resets them, so a temporary shift must be undone by translating
     * by the negated values.
     */
    public final void translate(int dx, int dy) {
	this.offsetX += dx;
	this.offsetY += dy;
	
    }
    public final int getOffsetX() {
	return this.offsetX;
    }
    public final int getOffsetY() {
	return this.offsetY;
    }
    public final int getColor() {
	return this.color;
    }
    public final void setColor(int rgb) {
	// The mask drops the top byte, so only the low 24 colour bits are stored and sent to the
	// backend; lighten and darken work on this stored value.
	this.color = 16777215 & rgb;
	this.graphics.setColor(this.target, this.color);
    }
    public final TextFont getFont() {
	return this.font;
    }
    public final void setFont(TextFont font) {
	this.font = font;
	// bitmap fonts draw themselves, only native fonts go to the backend
	if (font.getNativeFont() != null) {
	    this.graphics.setFont(this.target, font.getNativeFont());
	}
    }
    public final int getClipX() {
	// Subtracting the offset undoes the shift the setters add, so getBounds followed by setBounds
	// restores the same clip.
	return this.graphics.getClipX(this.target) - this.offsetX;
    }
    public final int[] getBounds() {
	return new int[]{this.getClipX(), this.getClipY(), this.getWidth(), this.getHeight()};
    }
    public final void setBounds(int[] bounds) {
	// Expects at least four entries, ordered x, y, width, height as getBounds returns them; only x
	// and y are shifted.
	this.graphics.setClip(this.target, bounds[0] + this.offsetX, bounds[1] + this.offsetY, bounds[2], bounds[3]);
    }
    public final int getClipY() {
	return this.graphics.getClipY(this.target) - this.offsetY;
    }
    public final int getWidth() {
	return this.graphics.getClipWidth(this.target);
    }
    public final int getHeight() {
	return this.graphics.getClipHeight(this.target);
    }
    public final void clipRect(int x, int y, int width, int height) {
	this.graphics.clipRect(this.target, x + this.offsetX, y + this.offsetY, width, height);
	
    }
    public final void fillRect(int x, int y, int width, int height) {
	this.graphics.fillRect(this.target, x + this.offsetX, y + this.offsetY, width, height);
	
    }
    public final void drawLine(int x1, int y1, int x2, int y2) {
	this.graphics.drawLine(this.target, x1 + this.offsetX, y1 + this.offsetY, x2 + this.offsetX, y2 + this.offsetY);
	
    }
    public final void drawRect(int x, int y, int width, int height) {
	this.graphics.drawRect(this.target, x + this.offsetX, y + this.offsetY, width, height);
	
    }
    public final void fillArc(int x, int y, int width, int height) {
	this.graphics.fillArc(this.target, x + this.offsetX, y + this.offsetY, width, height);
	
    }
    public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
	this.graphics.drawRoundRect(this.target, x + this.offsetX, y + this.offsetY, width, height, arcWidth, arcHeight);
	
    }
    public final void lighten(int amount) {
	// Each channel is raised by amount and capped at 255, e.g. red 200 with amount 80 becomes 255
	// while green 100 becomes 180.
	int red = Math.min(255, (this.color >> 16 & 255) + amount);
	int green = Math.min(255, (this.color >> 8 & 255) + amount);
	int blue = Math.min(255, (this.color & 255) + amount);
	this.setColor(red << 16 & 16711680 | green << 8 & '\uff00' | blue & 255);
    }
    public final void darken(int amount) {
	// Each channel is lowered by amount and floored at 0, e.g. blue 30 with amount 50 becomes 0.
	int red = Math.max(0, (this.color >> 16 & 255) - amount);
	int green = Math.max(0, (this.color >> 8 & 255) - amount);
	int blue = Math.max(0, (this.color & 255) - amount);
	this.setColor(red << 16 & 16711680 | green << 8 & '\uff00' | blue & 255);
    }
    public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
	this.graphics.fillRoundRect(this.target, x + this.offsetX, y + this.offsetY, width, height, arcWidth, arcHeight);
	
    }
    private void drawTextRaw(String text, int x, int y) {
	// Native fonts get the translation offset added here; bitmap fonts receive the untranslated
	// position together with this painter.
	if (this.font.getNativeFont() != null) {
	    this.graphics.drawString(this.target, text, x + this.offsetX, y + this.offsetY);
	} else {
	    char[] chars = text.toCharArray();
	    this.font.drawChars(this, chars, 0, chars.length, x, y);
	}
	
    }
    // style bits: 1 underline, 2 strike-through, 4 overline, 8 dark shadow above, 16 light shadow below
    public final void drawString(String text, int x, int y, int style) {
	// A pass that finds a shadow bit clears both shadow bits, draws one shadow copy through a
	// recursive call with the remaining bits, restores colour and alpha, and loops; the next pass
	// finds no shadow bit and draws the text with its lines at y. For style 9 the text and an
	// underline are drawn 2 pixels higher in shadow colour, then again at y.
	while (style != 0) {
	    boolean shadowAbove = (style & 8) != 0;
	    boolean shadowBelow = (style & 16) != 0;
	    if (!shadowAbove && !shadowBelow) {
		this.drawTextRaw(text, x, y);
		if ((style & 1) != 0) {
		    // The underline sits on the last pixel row of the font height and spans the font's
		    // width for the string.
		    this.drawLine(x, y + this.font.getHeight() - 1, x + this.font.stringWidth(text), y + this.font.getHeight() - 1);
		}
		
		if ((style & 2) != 0) {
		    this.drawLine(x, y + this.font.getHeight() / 2, x + this.font.stringWidth(text), y + this.font.getHeight() / 2);
		}
		
		if ((style & 4) != 0) {
		    this.drawLine(x, y, x + this.font.stringWidth(text), y);
		}
		return;
	    }
	    style = style & -9 & -17;
	    int savedColor = this.color;
	    int savedAlpha = this.graphics.getAlpha();
	    int shadowColor = 0;
	    int shadowOffset = -2;
	    // If both shadow bits are set, the below-shadow settings win and only one shadow is drawn.
	    if (shadowBelow) {
		shadowOffset = 2;
		shadowColor = 16777215;
	    }
	    
	    this.setColor(shadowColor);
	    // The shadow is made translucent only when drawing is fully opaque; an alpha already
	    // lowered by the caller is kept.
	    if (savedAlpha == 255) {
		this.setAlpha(140);
	    }
	    
	    this.drawString(text, x, y + shadowOffset, style);
	    this.setAlpha(savedAlpha);
	    this.setColor(savedColor);
	}
	
	// Reached when only shadow bits were set, since clearing them ends the loop, and directly for
	// style 0.
	this.drawTextRaw(text, x, y);
 
    }
    public final void drawStringAt(String text, int x, int y) {
	this.drawString(text, x, y, 0);
    }
    public final void drawChar(char character, int x, int y) {
	this.drawStringAt("" + character, x, y);
    }
    public final void drawImage(Bitmap image, int x, int y) {
	image.draw(this, this.target, x, y);
    }
    public final void drawScaledImage(Bitmap image, int x, int y, int width, int height) {
	Bitmap scaled = image.scale(width, height);
	this.drawImage(scaled, x, y);
    }
    final void drawSprite(Object image, int x, int y, int transform) {
	// A transform of 0 uses the backend's plain drawImage; any other value is passed on unchanged.
	if (transform != 0) {
	    this.graphics.drawImageWithTransform(this.target, image, x + this.offsetX, y + this.offsetY, transform);
	} else {
	    this.graphics.drawImage(this.target, image, x + this.offsetX, y + this.offsetY);
	}
	
    }
    public final void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
	this.graphics.fillTriangle(this.target, x1 + this.offsetX, y1 + this.offsetY, x2 + this.offsetX, y2 + this.offsetY, x3 + this.offsetX, y3 + this.offsetY);
	
    }
    final void drawPixels(int[] rgb, int offset, int x, int y, int width, int height, boolean processAlpha) {
	this.graphics.drawRGB(this.target, rgb, offset, x + this.offsetX, y + this.offsetY, width, height, processAlpha);
	
    }
    public final void drawTransformed(int sourceX, int sourceY, int x, int y, int width, int height, float rotation, float scaleX, float scaleY) {
	this.graphics.drawTransformed(this.target, sourceX, sourceY, x + this.offsetX, y + this.offsetY, width, height, rotation, scaleX, scaleY);
	
    }
    public final void drawRgbBlended(int sourceX, int sourceY, int x, int y, int width, int height, boolean blend) {
	this.graphics.drawRgbBlended(this.target, sourceX, sourceY, x + this.offsetX, y + this.offsetY, width, height, blend);
	
    }
    public final void drawWithOpacity(int x, int y, int width, int height, byte alpha) {
	// Alpha 0 draws nothing. The byte is widened with & 255, so (byte)-128 gives 128; the fill
	// uses the current colour and the previous alpha is put back afterwards.
	if (alpha != 0) {
	    int savedAlpha = this.graphics.getAlpha();
	    this.graphics.setAlpha(alpha & 255);
	    this.graphics.fillRect(this.target, x + this.offsetX, y + this.offsetY, width, height);
	    this.graphics.setAlpha(savedAlpha);
	}
	
    }
    public final void setAlpha(int alpha) {
	this.graphics.setAlpha(alpha);
    }
    public final int getAlpha() {
	return this.graphics.getAlpha();
    }
}
