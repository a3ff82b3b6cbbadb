/*
 * On key release, asks the wrapped listener's model to refresh its content; presses do nothing.
 */
package unnamed;

final class ReloadListener implements KeyListener2 {
    private final GreetingListener owner;

    ReloadListener(GreetingListener owner) {
        this.owner = owner;
    }

    public final void onPress(int keyCode) {
    }

    public final void onRelease(int keyCode) {
        GreetingListener.getModel(this.owner).refreshContent();
    }
}
