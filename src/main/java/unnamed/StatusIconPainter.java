/*
 * Button that draws the message screen's status icon: the cancel icon when the pending action is
 * -100, the refresh icon when it is -101, and nothing otherwise. The icon is centred within a box
 * the size of the screen's button, and that box is centred across the parent's width. Nothing is
 * drawn without a parent.
 */
package unnamed;

final class StatusIconPainter extends Button {

    private final MessageScreen owner;

    StatusIconPainter(MessageScreen screen) {
        this.owner = screen;
    }

    public final void paint(CanvasPainter g) {
        if (getParent() != null) {
            int iconX = getX() + (getParent().getWidth() - owner.buttonSize.getWidth()) / 2;
            int iconY = getY();
            Bitmap icon = null;
            if (owner.pendingAction == -100) {
                icon = owner.cancelIcon;
            } else if (owner.pendingAction == -101) {
                icon = owner.refreshIcon;
            }
            if (icon != null) {
                g.drawImage(icon, iconX + (owner.buttonSize.getWidth() - icon.getWidth()) / 2,
                        iconY + (owner.buttonSize.getHeight() - icon.getHeight()) / 2);
            }
        }
    }
}
