/*
 * Draws text from one glyph bitmap and recolors that bitmap whenever the painter's color changes,
 * so every glyph is drawn in the current color. Pixel data is kept in ResourceManager under
 * cacheKey, and loadPixels reads it back for both recoloring and restyling. drawChars may first
 * convert the text, then applies the color, then draws each glyph through a narrowed clip,
 * advancing the x position and restoring the saved clip after each one.
 */
package unnamed;

import java.util.Hashtable;

final class GlyphRun extends TextFont {
    /**
     * Bitmap drawn for every glyph; replaced by a new bitmap whenever it is recolored or restyled.
     */
    private Bitmap glyphs;
    /**
     * RGB currently baked into glyphs; compared with the painter's color so unchanged colors skip
     * recoloring.
     */
    private int lastColor;
    /**
     * Handle returned by ResourceManager.store for the pixel array; null until the first load.
     */
    private Object cacheKey;

    /**
     * Returns the stored array while the key still resolves, otherwise reads the bitmap's pixels
     * and stores them under a new key. The returned array may be the stored one, so writing into
     * it changes what later calls return.
     */
    private int[] loadPixels() {
        int[] pixels;
        if (this.cacheKey != null && (pixels = (int[]) ResourceManager.getInstance().get(this.cacheKey)) != null) {
            return pixels;
        }
        int[] fresh = this.glyphs.getPixels();
        this.cacheKey = ResourceManager.getInstance().store(fresh);
        return fresh;
    }

    /**
     * Returns 0 for null or empty input, otherwise sums over the whole string.
     */
    public final int indexOf(String str) {
        if (str == null || str.length() == 0) {
            return 0;
        }
        return indexOfSubstring(str, 0, str.length());
    }

    /**
     * Ascent, descent and leading are all reported as zero.
     */
    @Override // TextFont
    public final int getAscent() {
        return 0;
    }

    @Override // TextFont
    public final int getDescent() {
        return 0;
    }

    @Override // TextFont
    public final int getLeading() {
        return 0;
    }

    @Override // TextFont
    public final int indexOfSubstring(String str, int i, int i2) {
        return indexOfChars(str.toCharArray(), i, i2);
    }

    @Override // TextFont
    public final int indexOfChars(char[] cArr, int i, int i2) {
        // Sums per-character values over i2 characters starting at offset i; with i=2 and i2=3 it
        // reads cArr[2] through cArr[4].
        int i3 = 0;
        for (int i4 = 0; i4 < i2; i4++) {
            i3 += indexOfChar(cArr[i4 + i]);
        }
        return i3;
    }

    public final int indexOfChar(char c) {
        int indexOf;
        if ((indexOf = ((String) null).indexOf(c)) < 0) {
            return 0;
        }
        return ((int[]) null)[indexOf];
    }

    public final int length() {
        return 0;
    }

    @Override // TextFont
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass() || !((String) null).equals(null)) {
            return false;
        }
        for (int i = 0; i < ((Object[]) null).length; i++) {
            if (((int[]) null)[i] != ((int[]) null)[i]) {
                return false;
            }
        }
        return true;
    }

    private void applyColor(CanvasPainter painter) {
        int color = painter.getColor();
        // Same color as last time, so the current bitmap can be reused.
        if (color == this.lastColor) {
            return;
        }
        int newColor = color;
        Integer oldKey = new Integer(this.lastColor);
        Integer newKey = new Integer(newColor);
        if (((Hashtable) null).get(oldKey) == null) {
            ((Hashtable) null).put(oldKey, ResourceManager.getInstance().store(this.glyphs));
        }
        this.lastColor = newColor;
        boolean found = false;
        Object cached = ResourceManager.getInstance().get(((Hashtable) null).get(newKey));
        if (cached != null) {
            Bitmap bitmap = (Bitmap) cached;
            if (bitmap != null) {
                this.glyphs = bitmap;
                if (((Hashtable) null).size() > 20) {
                    ((Hashtable) null).remove(((Hashtable) null).keys().nextElement());
                }
                found = true;
            } else {
                ((Hashtable) null).remove(newKey);
            }
        }
        if (!found) {
            if (((Hashtable) null).size() > 20) {
                ((Hashtable) null).remove(((Hashtable) null).keys().nextElement());
            }
            // Keeps only the RGB bits, so 0xFF336699 becomes 0x336699.
            this.lastColor = color & 16777215;
            int[] loadPixels = loadPixels();
            for (int i = 0; i < loadPixels.length; i++) {
                // Keeps each pixel's alpha byte and replaces its RGB: pixel 0x80FFFFFF with color
                // 0x336699 becomes 0x80336699. This writes into the array from loadPixels in
                // place.
                loadPixels[i] = (loadPixels[i] & -16777216) | this.lastColor;
            }
            this.glyphs = Bitmap.fromPixels(loadPixels, 0, 0);
        }
    }

    @Override // TextFont
    public final void setStyle(byte b) {
        int[] sharedPixels = loadPixels();
        // Works on a copy so the stored pixel array keeps its original alpha values.
        int[] loadPixels = new int[sharedPixels.length];
        System.arraycopy(sharedPixels, 0, loadPixels, 0, sharedPixels.length);
        for (int i = 0; i < loadPixels.length; i++) {
            // Alpha of 128 becomes 158, and 240 is capped at 255; fully transparent pixels stay
            // unchanged.
            int i2 = loadPixels[i] >>> 24;
            if (i2 != 0) {
                // raise the alpha of visible pixels and apply the current color
                loadPixels[i] = (Math.min(i2 + 30, 255) << 24 & -16777216) | this.lastColor;
            }
        }
        this.glyphs = Bitmap.fromPixels(loadPixels, 0, 0);
    }

    @Override // TextFont
    final void drawChars(CanvasPainter painter, char[] cArr, int i, int i2, int i3, int i4) {
        // The first character needing conversion converts the whole run, and the array, length and
        // offset are replaced, so the offset restarts at 0.
        if (ResourceManager.getInstance().isConversionEnabled()) {
            for (int i5 = 0; i5 < i2; i5++) {
                if (ResourceManager.getInstance().needsConversion(cArr[i5 + i])) {
                    String converted = ResourceManager.getInstance().convert(new String(cArr, i, i2));
                    cArr = converted.toCharArray();
                    i2 = converted.length();
                    i = 0;
                    break;
                }
            }
        }
        // Colors the bitmap before any glyph is drawn.
        applyColor(painter);
        // Saved so the clip can be restored after each glyph narrows it.
        int clipX = painter.getClipX();
        int clipY = painter.getClipY();
        int width = painter.getWidth();
        int height = painter.getHeight();
        // Draws only when y lies within the clip's vertical span; with clipY 10 and height 50, y
        // from 10 to 60 is accepted.
        if (clipY <= i4 && clipY + height >= i4) {
            // characters are read from the given offset of the array
            for (int i7 = 0; i7 < i2; i7++) {
                int indexOf = ((String) null).indexOf(cArr[i7 + i]);
                if (indexOf >= 0) {
                    painter.clipRect(i3, i4, ((int[]) null)[indexOf], 0);
                    if (painter.getWidth() > 0 && painter.getHeight() > 0) {
                        painter.drawImage(this.glyphs, i3 - ((int[]) null)[indexOf], i4);
                    }
                    i3 += ((int[]) null)[indexOf];
                    // Restores the saved clip so the next glyph's clipRect starts from the full
                    // area.
                    painter.setBounds(new int[]{clipX, clipY, width, height});
                }
            }
        }
    }
}
