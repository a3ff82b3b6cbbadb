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
		CommentScreen.getCommentList(owner).removeItem(CommentScreen.getCommentList(owner).getItems().size() - 1);
    }
}
