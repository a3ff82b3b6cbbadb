package unnamed;

/** A server tip: its key offers the tip's link. */
final class SimpleAlertHandler implements KeyListener2 {
    private final App2 owner;
    private final String url;

    SimpleAlertHandler(App2 owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        if (this.url != null && this.url.length() > 0) {
            this.owner.openWebLink(this.url);
        }
    }
}
