/*
 * A menu item with a fixed index of -188 that scrolls its parent screen to show itself after each
 * layout on non-touch devices.
 */
package unnamed;

final class ReplyItem extends MenuItem2 {
    private final MainScreen screen;
    
    ReplyItem(MainScreen screenRef, String title, String subtitle, int index, boolean enabled) {
        super(title, null, -188, true);
        this.screen = screenRef;
    }
    
    @Override
    protected final void laidOut() {
        super.laidOut();
        if(!AppStore.touchSupported) {
            // The scrolled rectangle starts 2 pixels lower and is 2 pixels taller than the item.
            screen.scrollRectToVisible(this.getX(), this.getY() + 2, this.getWidth(), this.getHeight() + 2, screen);
        }
    }
}
