/*
 * A button that draws centred artwork: the owner's fallbackTitle while focused and its own icon
 * otherwise, skipping either one when it is null.
 */
package unnamed;

final class HintItem extends Button {

    private final PagingPanel owner;

    HintItem(PagingPanel owner, Bitmap icon, ChatScreen screen) {
        super(icon);
        this.owner = owner;
    }

    public final void paint(CanvasPainter g) {
        if (isFocused()) {
            if (owner.fallbackTitle != null) {
                int titleX = getX();
                // The offset is half the spare space. With width 60 and an image 20 wide, the
                // image starts 20 pixels right of getX(); an odd difference is truncated by
                // integer division.
                titleX += (getWidth() - owner.fallbackTitle.getWidth()) / 2;
                int titleY = getY();
                titleY += (getHeight() - owner.fallbackTitle.getHeight()) / 2;
                g.drawImage(owner.fallbackTitle, titleX, titleY);
            }
        } else {
            if (getIcon() != null) {
                int iconX = getX();
                iconX += (getWidth() - getIcon().getWidth()) / 2;
                int iconY = getY();
                iconY += (getHeight() - getIcon().getHeight()) / 2;
                g.drawImage(getIcon(), iconX, iconY);
            }
        }
    }

    protected final void onShow() {
        super.onShow();
        // On show, adds an unlabelled gap command to the host screen's menu and installs a
        // DelayedRefresh as the soft-key listener.
        PagingPanel.getHostOf(owner).getMenu().addCommand("", ChatScreen.getGapItem(PagingPanel.getHostOf(owner)));
        Navigation.getInstance().setSoftKeyListener(new DelayedRefresh(this));
    }

    static PagingPanel getOwner(HintItem item) {
        return item.owner;
    }
}
