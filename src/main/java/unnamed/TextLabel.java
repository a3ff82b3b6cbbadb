/*
 * A non-focusable text widget with no border that wraps its text in the bold font and paints it,
 * optionally over a rounded highlight. The one-argument constructor wraps plain lines to the
 * display width less 30 with no row limit (-1). The width constructor also builds an ItemList that
 * paint draws through LayoutRow. layoutLabel sizes the widget from whichever layout is active and
 * asks its container to lay out again.
 */
package unnamed;

public class TextLabel extends Widget {
    private String[] lines = null;
    private ItemList wrappedText;
    private int borderColor = -1;
    private int backgroundColor = -1;
    private int maxWidth = 0;
    private boolean selected = false;
    private boolean repaintPending = false;
    private boolean wrapping = false;
    
    
    public final int getLineCount() {
        if (this.lines != null) {
            return this.lines.length;
        }
        return 0;
    }
    /**
     * Height here is exactly lines times font height, without the margins layoutLabel adds.
     */
    public TextLabel(String text) {
        setContent(text);
        this.lines = ItemList.wrapLines(text,
            AppStore.displayWidth - 30, -1, Assets.boldFont, true);
            
            
        setFocusable(false);
        setBorderVisible(false);
        this.getStyle().setBackgroundType((byte)0);
        this.getStyle().setFillColor(0);
        this.getStyle().setBorder((Border)null);
        
        
        if (lines != null) {
            setHeight(lines.length
                * Assets.boldFont.getHeight());
            setPreferredHeight(lines.length * Assets.boldFont.getHeight());
        }
    }
    /**
     * Only this constructor turns on wrapping and sets maxWidth, which setText reuses for later
     * wrapping.
     */
    public TextLabel(String text, int width, int maxRows) {
        wrapping = true;
        setContent(text);
        this.maxWidth = width;
        this.lines = ItemList.wrapLines(text,
            width, maxRows, Assets.boldFont, true);
        this.wrappedText = new ItemList(text, width, true, maxRows,
            Assets.boldFont, 0);
        
        setFocusable(false);
        setBorderVisible(false);
        this.getStyle().setBackgroundType((byte)0);
        this.getStyle().setFillColor(0);
        this.getStyle().setBorder((Border)null);
        layoutLabel();
    }
    public final void onSizeChanged(int width, int height) {
        repaint();
    }
    public final void onShown(int width, int height) {
        if (repaintPending) {
            repaintPending = false;
            
            repaint();
            
        }
    }
    public final void setHighlightColor(int color) {
        backgroundColor = color;
    }
    public final void setBackgroundColor(int color) {
        borderColor = color;
    }
    public final void setTextColor(int color) {
        borderColor = color;
    }
    public final void setBorderColor(int color) {
        getStyle().setBorderColor(color);
    }
    /**
     * Null or empty text is ignored and the old text stays; maxRows applies to both layouts.
     */
    public final void setText(String text, int maxRows) {
        if (text == null || text.equals("")) {
            return;
        }
        setContent(text);
        this.lines = ItemList.wrapLines(text,
            maxWidth, maxRows, Assets.boldFont, true);
        this.wrappedText = new ItemList(text, maxWidth, true, maxRows,
            Assets.boldFont, 0);
        layoutLabel();
        
        repaint();
        
    }
    /**
     * Wrapped height is 10 plus the ItemList height; otherwise 10 plus the lines times font height
     * plus 5. Example: 3 lines at font height 12 give 51; with no lines one line's height is used.
     */
    private void layoutLabel() {
        int height;
        if (wrapping && wrappedText != null) {
            height = 10 +
                wrappedText.getHeight();
        }
        else if (lines != null) {
            height = 10 +
                (lines.length *
                Assets.boldFont.getHeight()) + 5;
        }
        else {
            height = 10 +
                (1 *
                Assets.boldFont.getHeight()) + 5;
        }
        setHeight(height);
        setPreferredHeight(height);
        if (getContainer() != null) {
            getContainer().setNeedsLayout(true);
            getContainer().repaint();
        }
    }
    /**
     * Text starts 5 pixels in, and colour -1 means black. Example: height 51 with 3 lines of
     * height 12 puts the first line (51 - 36) / 2 = 7 pixels below the top.
     */
    public final void paint(CanvasPainter g) {
        int x = getX() + 5;
        g.setFont(Assets.boldFont);
        if (backgroundColor != -1) {
            g.setColor(backgroundColor);
            g.fillRoundRect(getX(), getY(), getWidth(), getHeight(),
                15, 15);
        }
        g.setColor(borderColor == -1 ? 0x000000 : borderColor);
        
        if (wrapping && wrappedText != null) {
            LayoutRow.drawRowsLeft(g, x,
                getY() + (getHeight() - wrappedText.getHeight()) / 2,
                wrappedText, true);
        }
        else if (lines != null && lines.length > 0) {
            // Non-centred text gets 5 more pixels of indent, 10 in all.
            if (getStyle().getAlignment() != 4) {
                x += 5;
            }
            int y = getY() + (getHeight() -
                (lines.length * g.getFont().getHeight())) / 2;
            int i;
            for (i = 0; i < lines.length; ++i) {
                // alignment 4 centres each line horizontally
                if (getStyle().getAlignment() == 4) {
                    g.drawStringAt(lines[i],
                        x + (getWidth() - Assets.boldFont.stringWidth(lines[i])) / 2,
                        y);
                }
                else {
                    g.drawStringAt(lines[i], x, y);
                }
                y += g.getFont().getHeight();
            }
        }
    }
    public final void setHint(String hint) {
    }
}
