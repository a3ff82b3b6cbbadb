/*
 * Runnable that removes the last item of the comment screen's comment list when run.
 */
package unnamed;

final class LastItemRemover implements Runnable
{
    private final CommentScreen owner;

    LastItemRemover(CommentScreen screen)
    {
        owner = screen;
    }

    public final void run()
    {
		CommentScreen.getCommentList(owner).getItems().removeAt(CommentScreen.getCommentList(owner).getItems().size() - 1);
    }
}
