/*
 * Key listener that ignores every press and release.
 */
package unnamed;

final class NullListener implements KeyListener2
{
    NullListener(final ItemActionListener itemActionListener) {
        super();
    }
    
    public final void onPress(final int n) {
    }
    
    public final void onRelease(final int n) {
    }
}
