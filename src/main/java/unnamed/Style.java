package unnamed;

/**
 * Look of one component state: colours, background, font, padding, margin, border, alignment.
 * Sides are indexed 0 top, 1 left, 2 bottom, 3 right.
 */
public class Style {
    private int fgColor;
    private int bgColor = 0xFFFFFF;
    private int bgTransparency;
    private byte bgType;
    private int gradientStart;
    private int gradientEnd;
    private TextFont font;
    private final int[] padding = new int[4];
    private final int[] margin = new int[4];
    private Border border;
    private Background background;
    private int alignment = 1;
    private int radius;
    private int borderColor;
    private int lineSpacing;
    private int anchor;

    public Style() {
        this.font = TextFont.getDefault();
    }

    public final int getFgColor() {
        return this.fgColor;
    }

    public final void setFgColor(int color) {
        this.fgColor = color;
    }

    public final void setColor(int color) {
        setFgColor(color);
    }

    public final void setTextColor(int color) {
        setFgColor(color);
    }

    public final void setForeground(int color) {
        setFgColor(color);
    }

    public final void setForegroundColor(int color) {
        setFgColor(color);
    }

    public final int getTextColor() {
        return this.fgColor;
    }

    public final int getBgColor() {
        return this.bgColor;
    }

    /** Sets the background colour and makes the background opaque. */
    public final void setBgColor(int color) {
        this.bgColor = color;
        this.bgTransparency = 255;
    }

    public final void setBackgroundColor(int color) {
        setBgColor(color);
    }

    public final void setBackground(int color) {
        setBgColor(color);
    }

    public final void setFillColor(int color) {
        this.bgColor = color;
    }

    public final int getBackgroundColor() {
        return this.bgColor;
    }

    public final int getBgTransparency() {
        return this.bgTransparency;
    }

    public final void setBgTransparency(int alpha) {
        this.bgTransparency = alpha & 0xFF;
    }

    public final void setTransparency(int alpha) {
        setBgTransparency(alpha);
    }

    public final void setOpacity(int alpha) {
        setBgTransparency(alpha);
    }

    public final void setAlpha(int alpha) {
        setBgTransparency(alpha);
    }

    public final void setBackgroundAlpha(int alpha) {
        setBgTransparency(alpha);
    }

    /** 0 paints no background. */
    public final void setBackgroundType(byte type) {
        this.bgType = type;
        if (type == 0) {
            this.bgTransparency = 0;
        }
    }

    public final byte getBackgroundType() {
        return this.bgType;
    }

    /** Background type 6, LWUIT's vertical linear gradient: the colour at the top. */
    public final void setBackgroundGradientStartColor(int color) {
        this.gradientStart = color;
    }

    /** The gradient's colour at the bottom. */
    public final void setBackgroundGradientEndColor(int color) {
        this.gradientEnd = color;
    }

    public final int getBackgroundGradientStartColor() {
        return this.gradientStart;
    }

    public final int getBackgroundGradientEndColor() {
        return this.gradientEnd;
    }

    public final Background getBackground() {
        return this.background;
    }

    public final void setPainter(Background background) {
        this.background = background;
    }

    public final void setBackground(Background background) {
        this.background = background;
    }

    public final void setBackground(Border border) {
        this.border = border;
    }

    public final TextFont getFont() {
        return this.font;
    }

    public final void setFont(TextFont font) {
        this.font = font;
    }

    /** The room between the component's edge and its content: the padding inside the border. */
    public final int getPadding(boolean rtl, int side) {
        return this.padding[flip(rtl, side)] + getBorderWidth(side);
    }

    public final int getPadding(int side) {
        return this.padding[side];
    }

    public final int getInset(int side) {
        return this.padding[side];
    }

    public final int getSpacing(int side) {
        return this.padding[side];
    }

    public final void setPadding(int top, int bottom, int left, int right) {
        this.padding[0] = top;
        this.padding[2] = bottom;
        this.padding[1] = left;
        this.padding[3] = right;
    }

    public final void setInsets(int top, int bottom, int left, int right) {
        setPadding(top, bottom, left, right);
    }

    public final void setPadding(int all) {
        setPadding(all, all, all, all);
    }

    public final int getMargin(boolean rtl, int side) {
        return this.margin[flip(rtl, side)];
    }

    public final int getMargin(int side) {
        return this.margin[side];
    }

    public final int getIndent(int side) {
        return this.margin[side];
    }

    public final void setMargin(int top, int bottom, int left, int right) {
        this.margin[0] = top;
        this.margin[2] = bottom;
        this.margin[1] = left;
        this.margin[3] = right;
    }

    public final void setMargins(int top, int bottom, int left, int right) {
        setMargin(top, bottom, left, right);
    }

    public final void setMargin(int all) {
        setMargin(all, all, all, all);
    }

    public final void setSpacing(int all) {
        setMargin(all);
    }

    private static int flip(boolean rtl, int side) {
        if (rtl && (side == 1 || side == 3)) {
            return 4 - side;
        }
        return side;
    }

    public final Border getBorder() {
        return this.border;
    }

    public final void setBorder(Border border) {
        this.border = border;
    }

    public final int getBorderWidth(int side) {
        return this.border == null ? 0 : this.border.getThickness();
    }

    public final void setBorderWidth(int thickness) {
        this.border = Border.createLineBorder(thickness, this.borderColor);
    }

    public final void setBorderColor(int color) {
        this.borderColor = color;
        if (this.border != null) {
            this.border.setColor(color);
        }
    }

    public final int getBorderColor() {
        return this.borderColor;
    }

    public final void setRadius(int radius) {
        this.radius = radius;
    }

    public final int getRadius() {
        return this.radius;
    }

    /** LWUIT alignment: 1 left, 3 right, 4 centre. */
    public final int getAlignment() {
        return this.alignment;
    }

    public final void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public final void setAlign(int alignment) {
        this.alignment = alignment;
    }

    public final int getMode() {
        return this.alignment;
    }

    public final void setLineSpacing(int spacing) {
        this.lineSpacing = spacing;
    }

    public final int getLineSpacing() {
        return this.lineSpacing;
    }

    public final void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public final int getAnchor() {
        return this.anchor;
    }
}
