package unnamed;

/**
 * A check box: a button whose release toggles the selected state before firing.
 */
public class ContentItem extends Button {
    private static Bitmap checkedIcon;
    private static Bitmap uncheckedIcon;

    private boolean selected;

    public ContentItem() {
        this("");
    }

    public ContentItem(String text) {
        super(text);
        // the theme's selection colour: a focused row stands on it
        getSelectedStyle().setBgColor(0x0c81d0);
    }

    /** Icons drawn for the two states (set from the theme). */
    public static void setIcons(Bitmap checked, Bitmap unchecked) {
        checkedIcon = checked;
        uncheckedIcon = unchecked;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
        repaint();
    }

    public final boolean isChecked() {
        return isSelected();
    }

    public final void setChecked(boolean checked) {
        setSelected(checked);
    }

    public boolean isArrowActive() {
        return isSelected();
    }

    public void released() {
        this.selected = !this.selected;
        super.released();
    }

    protected Size2 calcPreferredSize() {
        Size2 size = super.calcPreferredSize();
        Bitmap mark = this.selected ? checkedIcon : uncheckedIcon;
        if (mark != null) {
            size.setWidth(size.getWidth() + mark.getWidth() + getGap());
            size.setHeight(Math.max(size.getHeight(), mark.getHeight()));
        }
        return size;
    }

    /** Draws the state mark at the left, then the label beside it. */
    public void paint(CanvasPainter g) {
        Bitmap mark = this.selected ? checkedIcon : uncheckedIcon;
        if (mark == null) {
            super.paint(g);
            return;
        }
        int left = getX() + getStyle().getPadding(false, 1);
        g.drawImage(mark, left, getY() + (getHeight() - mark.getHeight()) / 2);
        int shift = mark.getWidth() + getGap();
        setX(getX() + shift);
        setWidth(getWidth() - shift);
        super.paint(g);
        setWidth(getWidth() + shift);
        setX(getX() - shift);
    }
}
