/*
 * Handles file picker results for the chat screen. A picked .jpg, .png or .jpeg file (any letter
 * case) is recorded in the chat store with code -204 and its file URL, for the current
 * conversation, with a timestamp from MediaTime.toServerSeconds. The chat then scrolls to the last
 * entry. Other files raise an error alert. A cancel with no connected client starts leaving the
 * chat; otherwise an error alert is shown.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

final class ImagePickListener implements ResultListener5 {

    private final ChatScreen owner;

    ImagePickListener(ChatScreen screen) {
        this.owner = screen;
    }

    public final void onStart(ProtocolClient client) {
        if (client instanceof FilePickerHandler) {
            FilePickerHandler selector = (FilePickerHandler) client;
            String folder = new StringBuffer().append("file:///").append(selector.getSelectedPath()).toString();
            String accepted;
            if ((accepted = DirUtils.getExtension(folder, "").toLowerCase()).equals(".jpg") || accepted.equals(".png")
                    || accepted.equals(".jpeg")) {
                // Converts milliseconds to whole seconds by integer division, so 12345 ms becomes
                // 12.
                long epoch = System.currentTimeMillis() / 1000L;
                ChatStore.record(AppStore.fullName, AppStore.userId, AppStore.getCurrentConversationId(),
                        MediaTime.toServerSeconds(epoch), -204, folder);
                owner.scrollToLast();
            } else {
                ChatManager.getDialogHost().showAlert(Strings.getString(84), Strings.getString(122), AlertType.ERROR,
                        new EmptyListener(this));
            }
        }
    }

    public final void onCancel(ProtocolClient client) {
        // A null client is handled the same as a disconnected one.
        if (client == null || !client.isConnected()) {
            owner.startLeaveChat();
            return;
        }
        ChatManager.getDialogHost().showAlert(Strings.getString(84), Strings.getString(129), AlertType.ERROR,
                null);
    }

    public final void onComplete(ProtocolClient client) {

    }
}
