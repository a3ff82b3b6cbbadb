/*
 * Sets the comment screen's menu bar label when a component gains focus, chosen from the content
 * type and the player or panel state, and clears it to an empty string when focus is lost.
 */
package unnamed;

final class StatusHandler implements FocusListener
{
    private final CommentScreen owner;

    StatusHandler(CommentScreen screen)
    {
        owner = screen;
    }

	public final void focusGained(Component slot)
	{
        // Audio content takes precedence: player state -100 shows Strings.data(249), and any other
        // state shows Strings.data(195).
        if (CommentScreen.isAudio(owner))
		{
            if (CommentScreen.getPlayerState(owner) == -100)
			{
                owner.getMenuBar().setLabel(Strings.data(249), CommentScreen.getEmptyItem(owner));
                return;
            }
            owner.getMenuBar().setLabel(Strings.data(195), CommentScreen.getEmptyItem(owner));
            return;
        } else if (CommentScreen.getMainPanel(owner) != null && CommentScreen.getMainPanel(owner).isActive())
		{
            // Reached only when the main panel exists and is active: not ready shows
            // Strings.data(419), ready clears the label. With no active panel the label is left as
            // it was.
            if (!CommentScreen.getMainPanel(owner).isReady())
			{
                owner.getMenuBar().setLabel(Strings.data(419), CommentScreen.getEmptyItem(owner));
                return;
            }
            owner.getMenuBar().setLabel("", CommentScreen.getEmptyItem(owner));
            return;
        }
    }

	public final void focusLost(Component slot)
	{
        owner.getMenuBar().setLabel("", CommentScreen.getEmptyItem(owner));
    }
}
