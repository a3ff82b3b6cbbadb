/*
 * Container that swallows one key press after the comment screen's shown flag is set, but only
 * while the comment list's first item is selected; the flag is cleared in either case.
 */
package unnamed;

final class GuardedJob extends Container
{
    private final CommentScreen owner;

    GuardedJob(CommentScreen screen, LayoutManager parent)
    {
        super(parent);
        owner = screen;
    }

	public final void keyPressed(int index)
	{
        if (owner.shown)
		{
            owner.shown = false;
            if (CommentScreen.getCommentList(owner).getSelectedIndex() != 0)
			{
				super.keyPressed(index);
                return;
            }
        } else
		{
			super.keyPressed(index);
        }
    }
}
