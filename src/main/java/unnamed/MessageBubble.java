/*
 * Chat-style bubble item that draws its frame, tooltip text and pointer on the right or the left,
 * depending on its style alignment. It then adds status icons beside the text and the item's image
 * inside the bubble. The setters only store the text, icon, layout type and three flags, and paint
 * reads them all together, so a change appears only after a repaint. The short named setters at
 * the end just forward to the underlying ones.
 */
package unnamed;

final class MessageBubble extends BaseItem {
    private Bitmap icon;
    private boolean leftAvatar;
    private String text;
    private boolean rightAvatar;
    private boolean showSideIcon;
    /**
     * Set once to the bold font's height and passed as the last argument of every tooltip draw.
     */
    private final int color;
    private final ResultImageForm message;
    /**
     * Type 1115 selects the success image when painting; the constructor starts at 1116.
     */
    private int layoutType;

    /**
     * Both avatar flags start true, so the plain icon on the right side stays hidden until both
     * are cleared.
     */
    private MessageBubble(final ResultImageForm message, final byte marker) {
        this.message = message;
        this.leftAvatar = true;
        this.rightAvatar = true;
        this.layoutType = 1116;
        this.showSideIcon = false;
        this.text = "";
        this.icon = null;
        this.color = Assets.boldFont.getHeight();
    }

    public final void setIcon(final Bitmap icon) {
        this.icon = icon;
    }

    public final void setLayoutType(final int layoutType) {
        this.layoutType = layoutType;
    }

    public final void setText(final String text) {
        this.text = text;
    }

    public final void setLeftAvatar(final boolean leftAvatar) {
        this.leftAvatar = leftAvatar;
    }

    public final void setRightAvatar(final boolean rightAvatar) {
        // Setting this to true also clears leftAvatar; setting it to false leaves leftAvatar
        // unchanged.
        if ((this.rightAvatar = rightAvatar)) {
            this.leftAvatar = false;
        }
    }

    @Override
    public final void paint(final CanvasPainter canvasPainter) {
        // Example: a 40-wide image gives sideSpace 51; with no image it is 11.
        final int sideSpace = (getImage() != null ? getImage().getWidth() : 0) + 10 + 1;
        final int bubbleHeight = getItemHeight() - 1;
        canvasPainter.setFont(Assets.boldFont);
        int height = 0;
        int imageX;
        // border style 3 draws the bubble on the right side, any other style on the left
        if (getStyle().getAlignment() == 3) {
            // Example: with the item at x 0, width 200 and sideSpace 51, the bubble starts at 141.
            final int bubbleX = getX() + getWidth() - 8 - sideSpace;
            Widget.drawTooltip(canvasPainter, true, this.text, getY(), sideSpace, bubbleX, 0, bubbleHeight, this.color);
            Widget.drawFrame(true, canvasPainter, bubbleX, getY(), sideSpace, bubbleHeight);
            Widget.drawBorder(3, getWidth() + 2, getY() + 6, getWidth() + 2, getY() + 16, getWidth() + 1 + 8, getY() + 6, canvasPainter);
            // the marks stand left of the date
            final int iconX = bubbleX - 20 - canvasPainter.getFont().stringWidth(this.text);
            // The plain icon is drawn only when neither avatar flag is set.
            if (this.icon != null && !this.leftAvatar && !this.rightAvatar) {
                Widget.drawIcon(canvasPainter, this.icon, iconX, getY() + getItemHeight(), this.message.getVisible());
            }
            imageX = bubbleX;
            // Each avatar flag that is set draws its own marker at the same spot, left of the
            // text.
            if (this.leftAvatar) {
                Widget.drawIconLeft(canvasPainter, iconX, getY() + getItemHeight(), this.message.getVisible());
            }
            if (this.rightAvatar) {
                Widget.drawIconRight(canvasPainter, iconX, getY() + getItemHeight(), this.message.getVisible());
            }
            // Type 1115 takes priority over the side-icon flag; either image is drawn 15 pixels
            // above the item's bottom.
            if (this.layoutType == 1115) {
                Widget.drawIcon(canvasPainter, ResultImageForm.getSuccessImage(this.message), iconX, getY() + getItemHeight() - 15, this.message.getVisible());
            } else if (this.showSideIcon) {
                Widget.drawIcon(canvasPainter, ResultImageForm.getErrorImage(this.message), iconX, getY() + getItemHeight() - 15, this.message.getVisible());
            }
        } else {
            // Left-side bubbles start 7 pixels in from the item's left edge.
            imageX = getX() + 8 - 1;
            Widget.drawTooltip(canvasPainter, false, this.text, getY(), sideSpace, imageX, sideSpace, bubbleHeight, this.color);
            Widget.drawFrame(false, canvasPainter, imageX, getY(), sideSpace, bubbleHeight);
            Widget.drawBorder(1, imageX + 2, getY() + 6, imageX + 2, getY() + 16, imageX - 8, getY() + 6, canvasPainter);
            if (this.icon != null) {
                final int iconX = imageX + this.icon.getWidth() + sideSpace + 6;
                Widget.drawIcon(canvasPainter, this.icon, iconX, getY() + getItemHeight(), this.message.getVisible());
            }
            if (this.layoutType == 1115) {
                final int iconX = imageX + ResultImageForm.getSuccessImage(this.message).getWidth() + sideSpace + 6;
                // When a plain icon is present, the status image is drawn 15 pixels higher than
                // it.
                final int offset = (this.icon != null) ? -15 : 0;
                Widget.drawIcon(canvasPainter, ResultImageForm.getSuccessImage(this.message), iconX, getY() + getItemHeight() + offset, this.message.getVisible());
            } else if (this.showSideIcon) {
                final int iconX = imageX + ResultImageForm.getErrorImage(this.message).getWidth() + sideSpace + 6;
                final int offset = (this.icon != null) ? -15 : 0;
                Widget.drawIcon(canvasPainter, ResultImageForm.getErrorImage(this.message), iconX, getY() + getItemHeight() + offset, this.message.getVisible());
            }
            imageX += 8;
        }
        if (getImage() != null) {
            getImage().getWidth();
            height = getImage().getHeight();
        }
        canvasPainter.setColor(0);
        // Right-side bubbles draw the image 6 pixels inside the bubble's left edge, centered
        // vertically; the early return skips the left-side position below.
        if (getStyle().getAlignment() == 3) {
            imageX += 6;
            if (getImage() != null) {
                canvasPainter.drawImage(getImage(), imageX, getY() + (getItemHeight() - height) / 2);
            }
            return;
        }
        // Left-side bubbles draw the image at a fixed 14 pixels from the item's left edge.
        final int leftX = getX() + 10 + 5 - 1;
        if (getImage() != null) {
            canvasPainter.drawImage(getImage(), leftX, getY() + (getItemHeight() - height) / 2);
        }
    }

    public final void setShowSideIcon(final boolean showSideIcon) {
        this.showSideIcon = showSideIcon;
    }

    MessageBubble(final ResultImageForm message) {
        this(message, (byte) 0);
    }

    /**
     * Named forwards: state sets the layout type, failed sets leftAvatar, pending sets rightAvatar
     * (and so clears leftAvatar when true), sticker sets the side-icon flag.
     */
    public final void setState(final int state) { setLayoutType(state); }
    public final void setStatusIcon(final Bitmap icon) { setIcon(icon); }
    public final void setSticker(final boolean sticker) { setShowSideIcon(sticker); }
    public final void setFailed(final boolean failed) { setLeftAvatar(failed); }
    public final void setPending(final boolean pending) { setRightAvatar(pending); }
    public final void setTime(final String time) { setText(time); }
}
