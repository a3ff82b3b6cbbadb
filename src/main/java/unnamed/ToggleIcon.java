/*
 * A button that draws one of the owning panel's images centred: titleImage while the panel's mode
 * is 1, and normalIcon in any other mode.
 */
package unnamed;

final class ToggleIcon extends Button {

    private final PagingPanel owner;

    ToggleIcon(PagingPanel owner, Bitmap icon, ChatScreen screen) {
        super(icon);
        this.owner = owner;
    }

    public final void paint(CanvasPainter g) {
        int titleX;
        int titleY;
        int iconX;
        int iconY;

        if (PagingPanel.getModeOf(owner) == 1) {
            titleX = getX();
            // Each offset is half the spare space; a 40-wide button with a 24-wide image draws at
            // getX() + 8.
            titleX += (getWidth() - owner.titleImage.getWidth()) / 2;
            titleY = getY();
            titleY += (getHeight() - owner.titleImage.getHeight()) / 2;
            g.drawImage(owner.titleImage, titleX, titleY);
        } else {
            iconX = getX();
            iconX += (getWidth() - owner.normalIcon.getWidth()) / 2;
            iconY = getY();
            iconY += (getHeight() - owner.normalIcon.getHeight()) / 2;

            g.drawImage(owner.normalIcon, iconX, iconY);
        }
    }
}
