/*
 * Shows an activation result. When the screen holds a nonzero old id, it shows a two-button dialog
 * routed to the screen's dialog listener; otherwise it shows an error alert with the same title
 * and message.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

final class ResultRunnable implements Runnable {
    private final ActivationScreen owner;

    ResultRunnable(final ActivationScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final String title = Strings.data(176);
        if (ActivationScreen.getOldId(this.owner) != 0L) {
            App2.getDialogHost().showDialog(title, ActivationScreen.getMessage(this.owner), Strings.data(69), Strings.data(50), 12, this.owner.dialogListener);
        } else {
            ActivationScreen.alert(this.owner, title, ActivationScreen.getMessage(this.owner), AlertType.ERROR);
        }
    }
}
