/*
 * Closes the application when a key is released; it is the listener on the storage alert.
 */
package App;

import unnamed.KeyListener2;

final class ExitListener implements KeyListener2 {
    private final Zalo owner;
    
    ExitListener(Zalo owner) {
        this.owner = owner;
    }
    
    public final void onPress(int keyCode) {
    }
    
    public final void onRelease(int keyCode) {
        this.owner.notifyDestroyed();
    }
}
