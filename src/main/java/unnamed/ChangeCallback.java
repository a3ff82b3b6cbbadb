package unnamed;

import javax.microedition.lcdui.AlertType;

/**
 * Told by the status form how the status update ended: the new text, or the error to show.
 */
final class ChangeCallback implements TextCallback {
    private final HomeScreen owner;

    ChangeCallback(HomeScreen owner) {
        this.owner = owner;
    }

    public final void onSubmit(String text) {
        AppStore.phoneNumber = text;
        AppStore.saveInfo();
        if (HomeScreen.getStatusField(owner) != null) {
            HomeScreen.getStatusField(owner).setText(text, owner.statusLines);
        }
        owner.show();
    }

    public final void onChange(String message) {
        ChatManager.getDialogHost().showMessage(Strings.get(84), message, AlertType.ERROR, new DismissListener(this));
    }

    static HomeScreen getOwner(ChangeCallback callback) {
        return callback.owner;
    }
}
