/*
 * Handles file picker results for the home screen. When a file is picked, it builds a file URL and
 * rejects anything not ending in .jpg, .png or .jpeg with an error alert. If the screen is in mode
 * 103, it stores the path on the screen and opens a photo confirmation dialog with a completion
 * listener. A cancel with no connected client sends and exits; any other cancel shows an error
 * alert.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

final class FileSelectListener implements ResultListener5 {

    private final HomeScreen owner;

    FileSelectListener(HomeScreen screen) {
        this.owner = screen;
    }

    public final void onStart(ProtocolClient client) {
        if (client instanceof FilePickerHandler) {
            FilePickerHandler selector = (FilePickerHandler) client;
            String folder = new StringBuffer().append("file:///").append(selector.getSelectedPath()).toString();
            String accepted;
            // The extension is lowercased before the checks, so .JPG and .PNG are accepted as
            // well.
            if (!(accepted = DirUtils.getExtension(folder, "").toLowerCase()).equals(".jpg") && !accepted.equals(".png")
                    && !accepted.equals(".jpeg")) {
                ChatManager.getDialogHost().showAlert(Strings.getString(84), Strings.getString(122), AlertType.ERROR,
                        new NoOpListener4(this));
            } else if (HomeScreen.readMode(owner) == 103) {
                HomeScreen.setImagePath(owner, folder);
                PhotoConfirmDialog dialog = new PhotoConfirmDialog(folder);
                dialog.setListener(new CompletionListener(this, folder, dialog));
                dialog.show();
            }
        }
    }

    public final void onCancel(ProtocolClient client) {
        // A null client counts the same as a disconnected one.
        if (client == null || !client.isConnected()) {
            owner.sendAndExit();
            return;
        }
        ChatManager.getDialogHost().showAlert(Strings.getString(84), Strings.getString(129), AlertType.ERROR,
                null);
    }

    public final void onComplete(ProtocolClient client) {

    }

    /**
     * Gives code that holds only this listener access to the owning screen.
     */
    static HomeScreen ownerOf(FileSelectListener listener) {
        return listener.owner;
    }
}
