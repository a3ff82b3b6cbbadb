/*
 * Intercepts key code -1 while the first item of a non-empty list is selected and the comment
 * screen has a main panel; every other key goes to the default list handling.
 */
package unnamed;

final class ActionGuardSlot extends HighlightListView
{
    private final CommentScreen owner;

    ActionGuardSlot(CommentScreen screen)
    {
        super();
        owner = screen;
    }

    public final void keyPressed(int code)
    {
        // The shown flag is cleared on every key press, before any branch runs.
        owner.shown = false;

        if (code != -1 || getSelectedIndex() != 0 || getItems().size() <= 0 ||  CommentScreen.getMainPanel(owner) == null)
        {
			super.keyPressed(code);
            return;
		}

        // A like action on non-audio content scrolls the parent to the top; otherwise the main
        // panel is opened.
        if (CommentScreen.isLikeAction(owner) &&!CommentScreen.isAudio(owner))
        {
            if (getParent() != null)
                getParent().setScrollY(0);
        }
        else
        {
            CommentScreen.getMainPanel(owner).open();
        }
    }
		
}
