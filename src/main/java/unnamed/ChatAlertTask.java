package unnamed;

import javax.microedition.lcdui.AlertType;

/** Tells the user that a voice clip was too short to send. */
final class ChatAlertTask implements Runnable {
    private final ChatScreen owner;

    ChatAlertTask(ChatScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        ChatManager.getDialogs().show(Strings.getString(84), "Tin nhắn thoại quá ngắn", AlertType.INFO, null);
        this.owner.repaintView();
    }
}
