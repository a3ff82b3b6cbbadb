package unnamed;

/** Cancel on the upload wait dialog: stops the scaling and the upload in progress. */
final class ReturnCallback implements KeyListener2 {
    private final HomeScreen owner;

    ReturnCallback(HomeScreen owner) {
        this.owner = owner;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        ImageScaleRequest task = HomeScreen.getUploadTask(owner);
        if (task != null) {
            task.stop();
            HomeScreen.clearUploadTask(owner, null);
        }
        owner.imageScaling = false;
        if (owner.linkLoader != null) {
            owner.linkLoader.cancel();
            owner.linkLoader = null;
        }
        HomeScreen.dismissAlert(owner);
    }
}
