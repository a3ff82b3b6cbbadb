package unnamed;

/** App2's own update check: a reply goes to the update prompt, a failure lets the monitor ask again. */
final class ServerInfoHandler implements Closeable {
    private final App2 owner;

    ServerInfoHandler(App2 owner) {
        this.owner = owner;
    }

    public final void onRequestSuccess(MediaControl control) {
        this.owner.handleServerInfo((ServerInfoRequest) control, true);
    }

    public final void onRequestCancelled(MediaControl control) {
        AppStore.serverInfoRequested = false;
    }

    public final void onRequestFailed(MediaControl control) {
        AppStore.serverInfoRequested = false;
    }
}
