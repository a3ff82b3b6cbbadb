/*
 * Key handler that starts the held scale request when the key is released; the screen passed to
 * the constructor is not kept.
 */
package unnamed;

final class CallbackAction implements KeyListener2
{
    private final ImageScaleRequest callback;
    
    CallbackAction(final FileChooserScreen fileChooserScreen, final ImageScaleRequest callback) {
        this.callback = callback;
    }
    
    @Override
    public final void onPress(final int command) {
    }
    
    @Override
    public final void onRelease(final int command) {
        // A null request makes release do nothing.
        if (this.callback != null) {
            this.callback.start();
        }
    }
}
