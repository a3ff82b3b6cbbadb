package unnamed;

final class ItemRenderer extends BaseItem {
    private boolean selected;
    private final ItemHost owner;

    private ItemRenderer(ItemHost owner, byte marker) {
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

        if (this.getLabel() != null) {
            painter.setColor(0);
            painter.setFont(Assets.tinyFont);
            int textX = x;
            if (this.getIcon() != null) {
                textX = x + this.getIcon().getWidth() + 2;
            }

            int textY = y + (this.getHeight() - painter.getFont().getHeight()) / 2;
            painter.drawString(this.getLabel(), textX, textY);
        }

        if (this.selected) {
            painter.setFont(Assets.normalFont);
            if (this.owner.badge != null) {
                int checkY = this.getY() + (this.getHeight() - this.owner.badge.getHeight()) / 2;
                int checkX = x + this.getWidth() - this.owner.badge.getWidth() - 10 - 5;
                painter.drawImage(this.owner.badge, checkX, checkY);
            }

            painter.setFont(Assets.boldFont);
        }

        if (this.owner.arrow != null) {
            int arrowX = x + (this.getWidth() - this.owner.arrow.getWidth()) - 5;
            int arrowY = y + (this.getHeight() - this.owner.arrow.getHeight()) / 2;
            painter.drawImage(this.owner.arrow, arrowX, arrowY);
        }

    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    ItemRenderer(ItemHost owner) {
        this(owner, (byte) 0);
    }
}
