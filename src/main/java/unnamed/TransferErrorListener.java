/*
 * Follows a comment screen's transfer. A named event carrying a non-empty path dismisses the
 * dialog, plays the media at that path if an upload task still exists, and then clears the task.
 * Every coded event dismisses the dialog, and only three error codes also raise an alert.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

final class TransferErrorListener implements EventListener2
{
    private final CommentScreen screen;
    
    TransferErrorListener(final CommentScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void onNamedEvent(final String name, final int code, final String path) {
        // A null or empty path is ignored and leaves the dialog open.
        if (path != null && !path.equals("")) {
            App2.getDialogHost().dismiss();
            if (CommentScreen.getUploadTask(this.screen) != null) {
                CommentScreen.playMediaOf(this.screen, path);
            }
            CommentScreen.clearUploadTask(this.screen, (DownloadManager)null);
        }
    }
    
    @Override
    public final void onTimedEvent(final long current, final long total) {
    }
    
    @Override
    public final void onCodedEvent(final String name, final int code, final int errorCode) {
        App2.getDialogHost().dismiss();
        // Codes -101, -102 and -103 get an alert joining a stored prefix with ErrorText's message;
        // any other code only closes the dialog.
        if (errorCode == -102 || errorCode == -103 || errorCode == -101) {
            final String message = new StringBuffer().append(Strings.data(36)).append(ErrorText.getMessage(errorCode)).toString();
            App2.getDialogHost().showAlert(Strings.data(176), message, AlertType.ERROR, null);
        }
    }
}
