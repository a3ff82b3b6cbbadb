/*
 * Text label that intercepts key code -1: pressing it opens the owner form's menu bar and its
 * release is swallowed, while every other key goes to the label's normal handling.
 */
package unnamed;

final class OwnerTextBox extends TextLabel
{
    private final FriendProfileForm owner;
    
    OwnerTextBox(final FriendProfileForm owner, final String text, final int length, final int constraints) {
        // The constraints argument is ignored; the label is always created with 2.
        super(text, length, 2);
        this.owner = owner;
    }
    
    @Override
    public final void keyPressed(final int keyCode) {
        if (keyCode == -1) {
            this.owner.getMenuBar().show();
            return;
        }
        super.keyPressed(keyCode);
    }
    
    @Override
    public final void keyReleased(final int keyCode) {
        if (keyCode == -1) {
            return;
        }
        super.keyReleased(keyCode);
    }
}
