package unnamed;

final class DialogActionListener implements CellListener
{
    private final ActivationScreen owner;

    DialogActionListener(ActivationScreen screen)
    {
        this.owner = screen;
    }

    public final void onConfirm(Component cell)
    {
        owner.header().setText(Strings.data(231), ActivationScreen.getEmptyCommand(owner));
    }

    public final void onCancel(Component cell)
    {
        owner.header().setText("", ActivationScreen.getEmptyCommand(owner));
    }
}
