package unnamed;

/**
 * Text message bubble of MessageListPanel: the laid-out text in a rounded frame on the left or right
 * (style alignment 3 = right), the time beside it (or under the text when it does not fit), the
 * delivery icon and the sent/received marks. In a room (compact) the layout already starts with the sender.
 */
final class TextBubble extends BaseItem {
    private boolean compact;
    private ItemList layout;
    private String time;
    private int contentHeight;
    private int contentWidth;
    private boolean linked;
    private boolean warning;
    private boolean locked;
    private boolean highlighted;
    private Bitmap icon;

    TextBubble() {
        this.time = "";
    }

    public final void setContent(final boolean compact, final String sender, final ItemList layout, final String time, final int contentHeight, final int contentWidth, final boolean linked) {
        this.compact = compact;
        this.layout = layout;
        this.time = time;
        this.contentHeight = contentHeight;
        this.contentWidth = contentWidth;
        this.linked = linked;
    }

    public final void setIcon(final Bitmap icon) {
        this.icon = icon;
    }

    public final void setWarning(final boolean warning) {
        this.warning = warning;
    }

    public final void setLocked(final boolean locked) {
        if ((this.locked = locked)) {
            this.warning = false;
        }
    }

    public final void setHighlighted(final boolean highlighted) {
        this.highlighted = highlighted;
    }

    /** The row's colour (MessageListPanel sets one for each message) never fills the row: the frame is the bubble. */
    public final void paintBackground(final CanvasPainter canvasPainter) {
    }

    public final void paint(final CanvasPainter canvasPainter) {
        final Style style = getStyle();
        final boolean right = style.getAlignment() == 3;
        final int top = getY() + style.getPadding(0);
        final int height = getItemHeight() - style.getPadding(0) - style.getPadding(2) - 1;
        final int width = this.contentWidth;
        // a right bubble keeps the room its row leaves on its left for the tail and the scrollbar
        final int x = right ? getX() + getWidth() - style.getPadding(1) - width : getX() + style.getPadding(1);
        canvasPainter.setFont(Assets.boldFont);
        if (!this.compact) {
            Widget.drawFrame(right, canvasPainter, x, top, width, height);
            if (right) {
                Widget.drawBorder(3, x + width, top + 6, x + width, top + 16, x + width + 8, top + 6, canvasPainter);
            } else {
                Widget.drawBorder(1, x + 2, top + 6, x + 2, top + 16, x - 8, top + 6, canvasPainter);
            }
            if (MessageListPanel.fits(width)) {
                Widget.drawTooltip(canvasPainter, right, this.time, top, width, x, x + width + 6, height, Assets.boldFont.getHeight());
            } else {
                canvasPainter.setColor(9803157);
                canvasPainter.drawStringAt(this.time, x + 5, top + height - Assets.boldFont.getHeight());
            }
        }
        if (this.highlighted) {
            canvasPainter.setColor(23479);
            canvasPainter.drawRoundRect(x, top, width, height, 15, 15);
        }
        if (this.layout != null) {
            canvasPainter.setColor(this.linked ? 23479 : style.getFgColor());
            LayoutRow.drawRowsLeft(canvasPainter, x + 5, top + 5, this.layout, false);
        }
        // a sent bubble's marks stand left of its date
        final int iconX = right ? x - 6 - (MessageListPanel.fits(width) ? 14 + canvasPainter.getFont().stringWidth(this.time) : 0) : x + width + 6 + (this.icon != null ? this.icon.getWidth() : 0);
        final int iconY = top + this.contentHeight;
        if (this.icon != null) {
            Widget.drawIcon(canvasPainter, this.icon, iconX, iconY, this.compact);
        }
        if (this.warning) {
            Widget.drawIconLeft(canvasPainter, iconX, iconY, this.compact);
        }
        if (this.locked) {
            Widget.drawIconRight(canvasPainter, iconX, iconY, this.compact);
        }
    }
}
