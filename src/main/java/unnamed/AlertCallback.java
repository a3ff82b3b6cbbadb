/*
 * Handles the results of menu actions on a chat screen. Codes 12, 13, 502 and 503 close the open
 * dialog, swap the block toggle's command on success, show an info or error alert carrying the
 * transaction id, and refresh the menu. Code 506 only refreshes the menu, and only on success.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

final class AlertCallback implements MenuListener {

	AlertCallback(ChatScreen chatScreen) {
		this.chatScreen = chatScreen;
	}

	public final void onFailure(int code, BaseEntry entryResult, String transactionId, boolean success) {
		if (code == 506) {
			if (success) chatScreen.refreshMenu();
			return;
		}

		if ((code == 12 || code == 13 || code == 503 || code == 502)) {
			ChatManager.dismissDialog();
			String str = success ? Strings.get(176) : Strings.get(84);

			if (success) {
				if (chatScreen.btnBlockToggle != null) {
					// Code 13 puts the block command on the button and code 12 the unblock
					// command; 502 and 503 keep the current command but still repaint.
					if (code == 13)
						chatScreen.btnBlockToggle.setCommand(ChatScreen.getBlockCmd(chatScreen));
					else if (code == 12) chatScreen.btnBlockToggle.setCommand(ChatScreen.getUnblockCmd(chatScreen));
					chatScreen.btnBlockToggle.repaint();
				}
			}

			ChatManager.getDialogHost().showAlert(str, transactionId, success ? AlertType.INFO : AlertType.ERROR, null);
			chatScreen.refreshMenu();
		}
	}

	public final boolean onResponse(int code, Vector entryList, String transactionId, boolean success) {return false;}

	private final ChatScreen chatScreen;
}
