package unnamed;

/**
 * A label: text and/or icon, aligned inside the component, icon placed by the text position.
 */
public class BaseItem extends Component {
    public static final int TOP = 0;
    public static final int LEFT = 1;
    public static final int BOTTOM = 2;
    public static final int RIGHT = 3;

    protected String text;
    private Bitmap icon;
    private int textPosition = RIGHT;
    private int gap = 2;

    public BaseItem() {
        this("");
    }

    public BaseItem(String text) {
        this.text = text;
        setFocusable(false);
    }

    public BaseItem(Bitmap icon) {
        this("");
        this.icon = icon;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
        repaint();
    }

    public Bitmap getIcon() {
        return this.icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
        invalidate();
        repaint();
    }

    public final Bitmap getImage() {
        return getIcon();
    }

    public void setImage(Bitmap icon) {
        this.icon = icon;
        invalidate();
        repaint();
    }

    public final int getTextPosition() {
        return this.textPosition;
    }

    /** Where the text stands against the icon: TOP, LEFT, BOTTOM or RIGHT. */
    public final void setTextPosition(int position) {
        this.textPosition = position;
        invalidate();
    }

    public final int getGap() {
        return this.gap;
    }

    public final void setGap(int gap) {
        this.gap = gap;
        invalidate();
    }

    public final void setSpacing(int gap) {
        setGap(gap);
    }

    public final void setAlign(int alignment) {
        getStyle().setAlignment(alignment);
    }

    public final void setPadding(int padding) {
        getStyle().setPadding(padding);
    }

    public final TextFont getFont() {
        return getStyle().getFont();
    }

    public final void setFont(TextFont font) {
        getStyle().setFont(font);
        invalidate();
    }

    public final int getTextHeight() {
        return getStyle().getFont().getHeight();
    }

    /** Height of the text line or the icon, whichever is taller. */
    public final int getLabelHeight() {
        int h = getTextHeight();
        return this.icon == null ? h : Math.max(h, this.icon.getHeight());
    }

    public final void refreshContent() {
        invalidate();
        repaint();
    }

    private int textWidth() {
        return this.text == null || this.text.length() == 0 ? 0 : getStyle().getFont().stringWidth(this.text);
    }

    protected Size2 calcPreferredSize() {
        Style s = getStyle();
        int tw = textWidth();
        int th = this.text == null || this.text.length() == 0 ? 0 : getTextHeight();
        int w = tw;
        int h = th;
        if (this.icon != null) {
            int iw = this.icon.getWidth();
            int ih = this.icon.getHeight();
            int gapped = tw > 0 ? this.gap : 0;
            if (this.textPosition == LEFT || this.textPosition == RIGHT) {
                w = iw + gapped + tw;
                h = Math.max(ih, th);
            } else {
                w = Math.max(iw, tw);
                h = ih + (th > 0 ? this.gap : 0) + th;
            }
        }
        return new Size2(w + s.getPadding(false, 1) + s.getPadding(false, 3),
                h + s.getPadding(false, 0) + s.getPadding(false, 2));
    }

    /** Draws icon and text inside the padding, aligned by the style (1 left, 3 right, 4 centre). */
    public void paint(CanvasPainter g) {
        Style s = getCurrentStyle();
        g.setFont(s.getFont());
        g.setColor(s.getFgColor());
        Size2 content = calcPreferredSize();
        int left = getX() + s.getPadding(isRightToLeft(), 1);
        int inner = getWidth() - s.getPadding(false, 1) - s.getPadding(false, 3);
        int cw = content.getWidth() - s.getPadding(false, 1) - s.getPadding(false, 3);
        int ch = content.getHeight() - s.getPadding(false, 0) - s.getPadding(false, 2);
        int x = left;
        if (s.getAlignment() == 4) {
            x = left + (inner - cw) / 2;
        } else if (s.getAlignment() == RIGHT) {
            x = left + inner - cw;
        }
        int top = getY() + s.getPadding(false, 0);
        int y = top + (getHeight() - s.getPadding(false, 0) - s.getPadding(false, 2) - ch) / 2;
        int tw = textWidth();
        int th = tw > 0 ? getTextHeight() : 0;
        if (this.icon == null) {
            if (tw > 0) {
                g.drawStringAt(this.text, x, y);
            }
            return;
        }
        int iw = this.icon.getWidth();
        int ih = this.icon.getHeight();
        switch (this.textPosition) {
        case LEFT:
            if (tw > 0) {
                g.drawStringAt(this.text, x, y + (ch - th) / 2);
            }
            g.drawImage(this.icon, x + tw + (tw > 0 ? this.gap : 0), y + (ch - ih) / 2);
            break;
        case TOP:
            if (tw > 0) {
                g.drawStringAt(this.text, x + (cw - tw) / 2, y);
            }
            g.drawImage(this.icon, x + (cw - iw) / 2, y + th + (th > 0 ? this.gap : 0));
            break;
        case BOTTOM:
            g.drawImage(this.icon, x + (cw - iw) / 2, y);
            if (tw > 0) {
                g.drawStringAt(this.text, x + (cw - tw) / 2, y + ih + this.gap);
            }
            break;
        default:
            g.drawImage(this.icon, x, y + (ch - ih) / 2);
            if (tw > 0) {
                g.drawStringAt(this.text, x + iw + this.gap, y + (ch - th) / 2);
            }
            break;
        }
    }
}
