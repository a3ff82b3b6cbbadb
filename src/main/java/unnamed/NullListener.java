package unnamed;

final class NullListener implements ActionListener
{
    NullListener(final ItemActionListener itemActionListener) {
        super();
    }
    
    public final void onKeyPressed(final int n) {
    }
    
    public final void onKeyReleased(final int n) {
    }
}
