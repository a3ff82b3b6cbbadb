/*
 * Declares the dialog operations that a concrete host must provide, and adds many final
 * convenience names on top of them. Each final method forwards to one abstract operation, or
 * through another final method to one. The exceptions are showDialog with an int action, which
 * picks showError for action 0 and showConfirm otherwise, and show with an int action, which goes
 * through that showDialog. Callers may use any alias; what appears on screen depends only on how a
 * subclass implements the abstract methods.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

public abstract class AlertHost {
    /**
     * Abstract operations that a subclass must supply. Every final method below ends at one of
     * these, so dialog behaviour changes only by overriding them.
     */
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

    /**
     * Returns the opposite of whatever isBusy reports.
     */
    public final boolean isIdle() {return !isBusy();}

    /**
     * hide, hideDialog, hideProgress and closeDialog are interchangeable names that all call
     * dismiss.
     */
    public final void hide() {dismiss();}

    public final void hideDialog() {dismiss();}

    public final void hideProgress() {dismiss();}

    public final void closeDialog() {dismiss();}

    public abstract void setProgress(int percent);

    /**
     * The one-argument form goes to showText. The three-argument showMessage is a separate
     * abstract operation, and overload resolution picks between them by argument count and types.
     */
    public final void showMessage(String text) {showText(text);}

    /**
     * These AlertType overloads all reach showTypedAlert with no timeout. Within this class,
     * showTypedAlertWithTimeout is only reached by calling it directly.
     */
    public final void showMessage(String title, String message, AlertType type, KeyListener2 listener) {showTypedAlert(title, message, type, listener);}

    public final void showAlert(String title, String message, AlertType type, KeyListener2 listener) {showTypedAlert(title, message, type, listener);}

    public final void showAlertDialog(String title, String message, AlertType type, KeyListener2 listener) {showTypedAlert(title, message, type, listener);}

    public final void show(String title, String message, AlertType type, KeyListener2 listener) {showTypedAlert(title, message, type, listener);}

    public final void showDialog(String title, String message, AlertType type, KeyListener2 listener) {showTypedAlert(title, message, type, listener);}

    /**
     * All forms that take two labels call showAlertWithButtons. The labelled showConfirm is a
     * different overload from the abstract int-action showConfirm, which takes no labels.
     */
    public final void showDialog(String title, String message, String leftLabel, String rightLabel, int action, KeyListener2 listener) {showAlertWithButtons(title, message, leftLabel, rightLabel, action, listener);}

    public final void showChoice(String title, String message, String leftLabel, String rightLabel, int action, KeyListener2 listener) {showAlertWithButtons(title, message, leftLabel, rightLabel, action, listener);}

    public final void showQuestion(String title, String message, String leftLabel, String rightLabel, int action, KeyListener2 listener) {showAlertWithButtons(title, message, leftLabel, rightLabel, action, listener);}

    public final void showConfirm(String title, String message, String leftLabel, String rightLabel, int action, KeyListener2 listener) {showAlertWithButtons(title, message, leftLabel, rightLabel, action, listener);}

    public final void showConfirmDialog(String title, String message, int action, KeyListener2 listener) {showConfirm(title, message, action, listener);}

    public final void confirm(String title, String message, int action, KeyListener2 listener) {showConfirm(title, message, action, listener);}

    /** Action 0 is a wait dialog with one key; other actions ask a question with two keys. */
    public final void showDialog(String title, String message, int action, KeyListener2 listener) {if (action == 0) {showError(title, message, action, listener);} else {showConfirm(title, message, action, listener);}}

    /**
     * Goes through showDialog, so action 0 here also ends at showError.
     */
    public final void show(String title, String message, int action, KeyListener2 listener) {showDialog(title, message, action, listener);}

    /**
     * showProgress, showWaitDialog, showTimedDialog and showOptionDialog with an action all call
     * showError whatever the action value is. Only showDialog and show branch on the action.
     */
    public final void showProgress(String title, String message, int action, KeyListener2 listener) {showError(title, message, action, listener);}

    public final void showWaitDialog(String title, String message, int action, KeyListener2 listener) {showError(title, message, action, listener);}

    public final void showTimedDialog(String title, String message, int action, KeyListener2 listener) {showError(title, message, action, listener);}

    public final void showOptionDialog(String title, String message, int action, KeyListener2 listener) {showError(title, message, action, listener);}

    /**
     * The listener-only forms call the three-argument showMessage. The three-argument showConfirm
     * lands here too, not at the abstract showConfirm, which needs an action.
     */
    public final void showProgress(String title, String message, KeyListener2 listener) {showMessage(title, message, listener);}

    public final void showWait(String title, String message, KeyListener2 listener) {showMessage(title, message, listener);}

    public final void showConfirm(String title, String message, KeyListener2 listener) {showMessage(title, message, listener);}
}
