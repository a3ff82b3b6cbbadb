/*
 * On key release, passes a null Vector to the screen's loadItems; key press does nothing.
 */
package unnamed;

import java.util.Vector;

final class ScreenListClearer implements KeyListener2 {
    private final GreetingsScreen screen;

    ScreenListClearer(GreetingsScreen greetingsScreen) {
        this.screen = greetingsScreen;
    }

    @Override // KeyListener2
    public final void onPress(int i) {
    }

    @Override // KeyListener2
    public final void onRelease(int i) {
        this.screen.loadItems((Vector) null);
    }
}
