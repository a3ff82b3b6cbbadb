/*
 * Handles submitted comment text for a comment screen. Blank input raises a warning alert.
 * Otherwise the listener clears the comment list, shows an info dialog and queues a comment
 * request tagged with a fresh sequence id. Every text change rebuilds the screen's commands.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

final class InputSubmitListener implements TextCallback
{
    private final CommentScreen screen;
    private final SendForm contact;
    
    InputSubmitListener(final CommentScreen screen, final SendForm contact) {
        this.screen = screen;
        this.contact = contact;
    }
    
    @Override
    public final void onSubmit(final String input) {
        // A null submission is ignored without any warning.
        if (input == null) {
            return;
        }
        String content;
        // Input is trimmed first, so whitespace-only text counts as empty and takes the warning
        // branch.
        if (!(content = input.trim()).equals("")) {
            if (CommentScreen.getCommentList(this.screen) != null) {
                CommentScreen.getCommentList(this.screen).reset();
            }
            final String title = Strings.data(203);
            final String message = Strings.data(201);
            new InfoDialog(this);
            App2.showInfoDialog(title, message);
            CommentRequest commentRequest;
            // The two requests differ only in the flag passed before the screen: 1 when the screen
            // is in like mode, 0 otherwise.
            if (CommentScreen.isLikeAction(this.screen)) {
                commentRequest = new CommentRequest(CommentScreen.getFriend(this.screen).getId(), CommentScreen.getAlbumId(this.screen), CommentScreen.getImageId(this.screen), content, 1, this.screen);
            }
            else {
                commentRequest = new CommentRequest(CommentScreen.getFriend(this.screen).getId(), CommentScreen.getAlbumId(this.screen), CommentScreen.getImageId(this.screen), content, 0, this.screen);
            }
            // A new sequence number is stored on the screen and then copied into the request, so
            // both carry the same id.
            CommentScreen.setRequestId(this.screen, AppStore.nextSequence());
            commentRequest.setRequestId(CommentScreen.getRequestId(this.screen));
            TaskQueue.getInstance().enqueue(commentRequest);
            this.screen.rebuildCommands();
        }
        else {
            App2.getDialogHost().showAlert(Strings.data(84), "Vui l\u00f2ng nh\u1eadp n\u1ed9i dung!", AlertType.WARNING, new WarningCallback(this));
        }
    }
    
    @Override
    public final void onChange(final String input) {
        this.screen.rebuildCommands();
    }
    
    static CommentScreen getScreen(final InputSubmitListener inputSubmitListener) {
        return inputSubmitListener.screen;
    }
    
    static SendForm getContact(final InputSubmitListener inputSubmitListener) {
        return inputSubmitListener.contact;
    }
}
