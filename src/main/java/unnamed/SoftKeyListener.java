/*
 * Maps key presses on the friend list screen to actions. Key -113 asks to confirm removing an item
 * and -123 asks to confirm blocking; other codes and all releases do nothing.
 */
package unnamed;

final class SoftKeyListener implements KeyListener2 {
    private final FriendListScreen3 screen;
    
    SoftKeyListener(FriendListScreen3 screenRef) {
        this.screen = screenRef;
    }
    
    @Override
    public final void onPress(int keyCode) {
        if(keyCode == -113) {
            FriendListScreen3.confirmRemoveItem(screen);
        } else {
            if(keyCode == -123) {
                FriendListScreen3.confirmBlock(screen);
            }
        }
    }
    
    @Override
    public final void onRelease(int keyCode) {
    }
}
