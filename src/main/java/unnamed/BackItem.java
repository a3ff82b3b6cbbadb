/*
 * A menu item with a fixed index of -186. After layout on non-touch devices, it scrolls its parent
 * screen to show itself, unless the screen's ready flag asks to skip once.
 */
package unnamed;

final class BackItem extends MenuItem2 {
    private final MainScreen screen;
    
    BackItem(MainScreen screenRef, String title, String subtitle, int index, boolean enabled) {
        super(title, null, -186, true);
        this.screen = screenRef;
    }
    
    @Override
    protected final void laidOut() {
        super.laidOut();
        if(!AppStore.touchSupported) {
            // The ready flag suppresses exactly one scroll and is cleared here, so the next layout
            // scrolls again.
            if(screen.ready) {
                screen.ready = false;
                return;
            }
            screen.scrollRectToVisible(this.getX(), this.getY() + 2, this.getWidth(), this.getHeight() + 2, screen);
        }
    }
}
