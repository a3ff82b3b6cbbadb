package unnamed;

import javax.microedition.lcdui.AlertType;

/**
 * Told when the phone has scaled the photo to post: uploads the scaled copy, or reports the failure.
 */
final class ResultHandler2 implements ResultListener5 {
    private final HomeScreen owner;

    ResultHandler2(HomeScreen owner) {
        this.owner = owner;
    }

    public final void onStart(ProtocolClient client) {
        ImageScaleRequest request = (ImageScaleRequest) client;
        owner.imageScaling = false;
        HomeScreen.clearUploadTask(owner, null);
        HomeScreen.loadUrlOf(owner, request.getOutputPath(), true);
    }

    public final void onComplete(ProtocolClient client) {
        if (HomeScreen.getUploadTask(owner) == client) {
            onCancel(client);
        }
    }

    public final void onCancel(ProtocolClient client) {
        owner.imageScaling = false;
        HomeScreen.clearUploadTask(owner, null);
        HomeScreen.dismissAlert(owner);
        ChatManager.getDialogHost().showMessage(Strings.get(84), Strings.get(293), AlertType.ERROR, new IdleListener(this));
    }
}
