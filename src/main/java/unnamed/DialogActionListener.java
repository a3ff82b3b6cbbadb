/*
 * Shows the Strings.data(231) label on the owner's menu bar command while a component has focus,
 * and sets it to an empty label when focus leaves.
 */
package unnamed;

final class DialogActionListener implements FocusListener
{
    private final ActivationScreen owner;

    DialogActionListener(ActivationScreen screen)
    {
        this.owner = screen;
    }

    public final void focusGained(Component cell)
    {
        owner.getMenuBar().setCommandLabel(Strings.data(231), ActivationScreen.getBlankCommand(owner));
    }

    public final void focusLost(Component cell)
    {
        owner.getMenuBar().setCommandLabel("", ActivationScreen.getBlankCommand(owner));
    }
}
