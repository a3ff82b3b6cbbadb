/*
 * On key release, sets the comment screen's request id to -1; pressing does nothing.
 */
package unnamed;

final class ResetAction implements KeyListener2
{
    private final CommentScreen screen;
    
    ResetAction(final CommentScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void onPress(final int command) {
    }
    
    @Override
    public final void onRelease(final int command) {
        CommentScreen.setRequestId(this.screen, -1);
    }
}
