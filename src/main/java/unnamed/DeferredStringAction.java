package unnamed;

final class DeferredStringAction implements KeyListener2 {
    private final String message;

    DeferredStringAction(ChatManager chatManager, String message) {
        this.message = message;
    }

    public final void onKeyPressed(int keyCode) {
        try {
            Assets.openUrl(this.message);
        } catch (Exception e) {
        }
    }

    public final void onKeyReleased(int keyCode) {
    }
}
