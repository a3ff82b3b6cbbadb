package unnamed;

import javax.microedition.lcdui.AlertType;

public abstract class AlertHost {
    public abstract void showAlert(String title, String message, int action, KeyListener2 listener);

    public abstract void showAlertWithButtons(String title, String message, String leftLabel, String rightLabel, int action, KeyListener2 listener);

    public abstract void showConfirm(String title, String message, int action, KeyListener2 listener);

    public abstract void showError(String title, String message, int action, KeyListener2 listener);

    public abstract void showMessage(String title, String message, KeyListener2 listener);

    public abstract void showMessageId(int id);

    public abstract void dismiss();

    public abstract void showText(String text);

    public abstract void showTypedAlert(String title, String message, AlertType type, KeyListener2 listener);

    public abstract void showTypedAlertWithTimeout(String title, String message, AlertType type, int timeout, KeyListener2 listener);

    public abstract void showPrompt(boolean flag, String title, String message, KeyListener2 listener);

    public abstract void showSimpleAlert(String title, String message, KeyListener2 listener);

    public abstract boolean isBusy();
}
