package unnamed;

final class ReloadListener implements KeyListener2 {
    private final GreetingListener owner;

    ReloadListener(GreetingListener owner) {
        this.owner = owner;
    }

    public final void onKeyPressed(int keyCode) {
    }

    public final void onKeyReleased(int keyCode) {
        GreetingListener.getModel(this.owner).refreshContent();
    }
}
