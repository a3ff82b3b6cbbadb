/*
 * A menu item with a fixed index of -191. After layout on non-touch devices, it scrolls its parent
 * screen using the vertical position of a separate anchor item.
 */
package unnamed;

final class SendItem extends MenuItem2 {
    private final BaseItem item;
    private final MainScreen screen;
    
    SendItem(MainScreen screenRef, String title, String subtitle, int index, boolean enabled, BaseItem anchorItem) {
        super(title, null, -191, true);
        this.screen = screenRef;
        this.item = anchorItem;
    }
    
    @Override
    protected final void laidOut() {
        super.laidOut();
        if(!AppStore.touchSupported) {
            // The x, width and height come from this item but the y from the anchor, with y and
            // height each raised by 5 pixels.
            screen.scrollRectToVisible(this.getX(), item.getY() + 5, this.getWidth(), this.getHeight() + 5, screen);
        }
    }
}
