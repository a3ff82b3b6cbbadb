/*
 * Key listener that opens its stored string with Assets.openUrl on press and swallows any
 * exception. Release does nothing, and the App2 argument is not kept.
 */
package unnamed;

final class DeferredStringAction implements KeyListener2 {
    private final String message;

    DeferredStringAction(App2 chatManager, String message) {
        this.message = message;
    }

    public final void onPress(int keyCode) {
        try {
            Assets.openUrl(this.message);
        } catch (Exception e) {
        }
    }

    public final void onRelease(int keyCode) {
    }
}
