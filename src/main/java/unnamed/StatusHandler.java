package unnamed;

final class StatusHandler implements CellListener
{
    private final CommentScreen owner;

    StatusHandler(CommentScreen screen)
    {
        owner = screen;
    }

	public final void onConfirm(Component slot)
	{
        if (CommentScreen.isAudio(owner))
		{
            if (CommentScreen.getPlayerState(owner) == -100)
			{
                owner.header().setText(Strings.data(249), CommentScreen.getEmptyItem(owner));
                return;
            }
            owner.header().setText(Strings.data(195), CommentScreen.getEmptyItem(owner));
            return;
        } else if (CommentScreen.getMainPanel(owner) != null && CommentScreen.getMainPanel(owner).isActive())
		{
            if (!CommentScreen.getMainPanel(owner).isReady())
			{
                owner.header().setText(Strings.data(419), CommentScreen.getEmptyItem(owner));
                return;
            }
            owner.header().setText("", CommentScreen.getEmptyItem(owner));
            return;
        }
    }

	public final void onCancel(Component slot)
	{
        owner.header().setText("", CommentScreen.getEmptyItem(owner));
    }
}
