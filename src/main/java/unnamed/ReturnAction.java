/*
 * Key handler that behaves the same as the back action: on release it frees the file chooser
 * screen's memory and dispatches the next request.
 */
package unnamed;

final class ReturnAction implements KeyListener2
{
    private final FileChooserScreen screen;
    
    ReturnAction(final FileChooserScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void onPress(final int command) {
    }
    
    @Override
    public final void onRelease(final int command) {
        this.screen.releaseMemory();
        App2.getInstance().dispatchRequest();
    }
}
