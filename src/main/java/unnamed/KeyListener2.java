/*
 * Callback for key presses and releases, each given the key code.
 */
package unnamed;

public interface KeyListener2 {
    void onPress(int keyCode);
    
    void onRelease(int keyCode);
}
