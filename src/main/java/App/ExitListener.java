package App;

import unnamed.KeyListener2;

final class ExitListener implements KeyListener2 {
    private final Zalo owner;
    
    ExitListener(Zalo owner) {
        this.owner = owner;
    }
    
    public final void onKeyPressed(int keyCode) {
    }
    
    public final void onKeyReleased(int keyCode) {
        this.owner.notifyDestroyed();
    }
}
