package unnamed;

/** "A new version is out": the left key asks the server for the update again, which brings the update prompt. */
final class RetryHandler implements KeyListener2 {
    private final App2 owner;

    RetryHandler(App2 owner) {
        this.owner = owner;
    }

    public final void onPress(int keyCode) {
        this.owner.requestServerInfo();
    }

    public final void onRelease(int keyCode) {
    }
}
