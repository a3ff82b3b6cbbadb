package unnamed;

import java.util.Vector;

/** Lays out the comment list again once its rows are set (or a comment is added) and shows the last one. */
final class CommentListUpdater implements Runnable {
    private final CommentScreen screen;
    private final Vector comments;

    CommentListUpdater(final CommentScreen screen, final Vector comments) {
        this.screen = screen;
        this.comments = comments;
    }

    public final void run() {
        final ItemContext list = CommentScreen.getCommentList(this.screen);
        list.refresh();
        if (this.comments == null && list.size() > 0) {
            list.setSelectedIndex(list.size() - 1, true);
        }
        this.screen.sendComment();
    }
}
