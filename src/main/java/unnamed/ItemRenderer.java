/*
 * Paints a HomePanel row. An optional icon and tiny-font text are vertically centered at the left,
 * and the owner's arrowIcon sits near the right edge when the row is selected. The owner's
 * headerImage, when present, is drawn at the right edge of every row.
 */
package unnamed;

final class ItemRenderer extends BaseItem {
    private boolean selected;
    private final HomePanel owner;

    private ItemRenderer(HomePanel owner, byte marker) {
        this.owner = owner;
        this.selected = false;
    }

    public final void paint(CanvasPainter painter) {
        int x = this.getX();
        int y = this.getY();
        if (this.getIcon() != null) {
            painter.drawImage(
                    this.getIcon(), x + 2, y + (this.getHeight() - this.getIcon().getHeight()) / 2
            );
        }

        if (this.getText() != null) {
            painter.setColor(0);
            painter.setFont(Assets.tinyFont);
            int textX = x;
            if (this.getIcon() != null) {
                // Text starts 2 pixels past the icon, or at the row's left edge when there is no
                // icon.
                textX = x + this.getIcon().getWidth() + 2;
            }

            int textY = y + (this.getHeight() - painter.getFont().getHeight()) / 2;
            painter.drawStringAt(this.getText(), textX, textY);
        }

        if (this.selected) {
            painter.setFont(Assets.normalFont);
            if (this.owner.arrowIcon != null) {
                int checkY = this.getY() + (this.getHeight() - this.owner.arrowIcon.getHeight()) / 2;
                // Leaves 15 pixels to the right edge: a 200-pixel row and a 10-pixel arrow put the
                // arrow 175 pixels in.
                int checkX = x + this.getWidth() - this.owner.arrowIcon.getWidth() - 10 - 5;
                painter.drawImage(this.owner.arrowIcon, checkX, checkY);
            }

            painter.setFont(Assets.boldFont);
        }

        if (this.owner.headerImage != null) {
            // Placed 5 pixels from the right edge, 10 pixels further right than the selected
            // arrow's right edge.
            int arrowX = x + (this.getWidth() - this.owner.headerImage.getWidth()) - 5;
            int arrowY = y + (this.getHeight() - this.owner.headerImage.getHeight()) / 2;
            painter.drawImage(this.owner.headerImage, arrowX, arrowY);
        }

    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    ItemRenderer(HomePanel owner) {
        this(owner, (byte) 0);
    }
}
