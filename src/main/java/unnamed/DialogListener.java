package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

/** Told when a change asked from the profile (block, unfriend, follow, messages) comes back. */
final class DialogListener implements MenuListener {
    private final FriendProfileForm form;

    DialogListener(FriendProfileForm form) {
        this.form = form;
    }

    public final boolean onResponse(int action, Vector items, String message, boolean success) {
        return false;
    }

    public final void onFailure(int action, BaseEntry entry, String message, boolean success) {
        ChatManager.dismissDialog();
        FriendProfileForm.refreshMenu(this.form);
        ChatManager.getDialogHost().showAlert(success ? Strings.get(176) : Strings.get(84), message, success ? AlertType.INFO : AlertType.ERROR, null);
    }
}
