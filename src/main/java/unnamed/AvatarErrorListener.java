package unnamed;

import javax.microedition.lcdui.AlertType;

/** Result of the avatar upload: the new avatar url goes back to the editor, an error is shown. */
final class AvatarErrorListener {
    private final AvatarScreen screen;

    AvatarErrorListener(AvatarScreen screen) {
        this.screen = screen;
    }

    public final void onSuccess(String url, String thumbUrl) {
        AvatarScreen.dismissProgress(this.screen);
        this.screen.uploadTask = null;
        AppStore.profileLoaded = false;
        this.screen.notifyResult(url);
    }

    public final void onError(int code) {
        AvatarScreen.dismissProgress(this.screen);
        this.screen.uploadTask = null;
        App2.getDialogHost().showTypedAlert(Strings.get(84), new StringBuffer().append(Strings.get(293)).append(" (code: ").append(code).append(")").toString(), AlertType.ERROR, null);
    }
}
