/*
 * A text row drawn as an optional icon, vertically centred text, a trailing arrow image and a
 * two-tone divider. A rectangle is drawn around it when it is selected. The enabled flag changes
 * both what isArrowActive reports and which arrow image is painted.
 */
package unnamed;

public class ListRowItem extends ContentItem {
    /**
     * showArrow and showDivider start true, and no method here changes them.
     */
    private boolean showArrow;

    private boolean enabled;

    private boolean showDivider;

    public ListRowItem(String text) {
        super(text);
        this.showArrow = true;
        this.enabled = true;
        this.showDivider = true;
    }

    public final boolean isArrowActive() {
        // A disabled row always reports its arrow as active, overriding the inherited state.
        if (!this.enabled) {
            return true;
        } else {
            return super.isArrowActive();
        }
    }

    public final void setText(String text) {
        super.setText(text);
    }

    public final String getText() {
        String text;
        // Null text becomes an empty string, so painting never receives null.
        return (text = super.getText()) == null ? "" : text;
    }

    public final void setEnabledState(boolean enabled) {
        this.enabled = enabled;
    }

    public final void paint(CanvasPainter painter) {
        if (this.isSelected()) {
            painter.setColor(13358824);
            painter.drawRect(this.getX(), this.getY(), this.getRight(), this.getItemHeight() - 2);
        }

        // Text starts 2 pixels in, plus the icon width and a 5-pixel gap, or 5 pixels when there
        // is no icon. For example, a 16-wide icon puts the text at x+23.
        int x = this.getX() + 2;
        int y = this.getY();
        painter.setColor(3355443);
        painter.setColor(this.getTheme().getTextColor());
        // Every branch takes the arrow size from icon 49, so icon 48 and the frame are positioned
        // with those same dimensions.
        int arrowWidth = Assets.getIcon("49").getWidth();
        int arrowHeight = Assets.getIcon("49").getHeight();
        if (this.getIcon() != null) {
            painter.drawImage(this.getIcon(), x, y + (this.getItemHeight() - this.getIcon().getHeight()) / 2);
            x += this.getIcon().getWidth() + 5;
        } else {
            x += 5;
        }

        painter.drawStringAt(this.getText(), x, y + (this.getItemHeight() - painter.getFont().getHeight()) / 2);
        if (this.showArrow) {
            // Disabled is checked first, since a disabled row also reports an active arrow.
            // Disabled rows draw frame -126 of icon 49. Enabled rows draw icon 49 when active and
            // 48 otherwise.
            if (!this.enabled) {
                painter.drawImage(Assets.getIcon("49").getFrame((byte) -126), this.getRight() - arrowWidth + this.getTheme().getSpacing(3) + this.getTheme().getSpacing(1), y + (this.getItemHeight() - arrowHeight) / 2);
            } else if (this.isArrowActive()) {
                painter.drawImage(Assets.getIcon("49"), this.getRight() - arrowWidth + this.getTheme().getSpacing(3) + this.getTheme().getSpacing(1), y + (this.getItemHeight() - arrowHeight) / 2);
            } else {
                painter.drawImage(Assets.getIcon("48"), this.getRight() - arrowWidth + this.getTheme().getSpacing(3) + this.getTheme().getSpacing(1), y + (this.getItemHeight() - arrowHeight) / 2);
            }
        }

        // Two lines one pixel apart along the row's bottom form the divider, inset 10 pixels on
        // each side.
        if (this.showDivider) {
            painter.setColor(13027014);
            painter.drawLine(this.getX() + 10, this.getY() + this.getItemHeight() - 2, this.getRight() - 10, this.getY() + this.getItemHeight() - 2);
            painter.setColor(16777215);
            painter.drawLine(this.getX() + 10, this.getY() + this.getItemHeight() - 1, this.getRight() - 10, this.getY() + this.getItemHeight() - 1);
        }

    }
}
