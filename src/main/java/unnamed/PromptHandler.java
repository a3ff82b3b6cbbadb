package unnamed;

/** The update prompt: the left key opens the download page; a forced update leaves the program after it. */
final class PromptHandler implements KeyListener2 {
    private final String url;
    private final ServerInfoRequest request;

    PromptHandler(App2 owner, String url, boolean automatic, ServerInfoRequest request) {
        this.url = url;
        this.request = request;
    }

    public final void onPress(int keyCode) {
        try {
            Assets.openUrl(this.url);
        } catch (Exception e) {
        }
        if (App2.containsValue(this.request.getForceVersion(), 5)) {
            PendingOp.reset();
        }
    }

    public final void onRelease(int keyCode) {
    }
}
