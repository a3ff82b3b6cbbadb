package unnamed;

final class ResetAction implements ActionListener
{
    private final CommentScreen screen;
    
    ResetAction(final CommentScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void onPress(final int command) {
    }
    
    @Override
    public final void onConfirm(final int command) {
        CommentScreen.setRequestId(this.screen, -1);
    }
}
