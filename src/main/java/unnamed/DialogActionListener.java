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
        owner.header().setText(Strings.data(231), ActivationScreen.getEmptyCommand(owner));
    }

    public final void focusLost(Component cell)
    {
        owner.header().setText("", ActivationScreen.getEmptyCommand(owner));
    }
}
