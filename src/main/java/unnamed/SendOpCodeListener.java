package unnamed;

final class SendOpCodeListener implements KeyListener2 {
    SendOpCodeListener(ChatManager chatManager) {
    }

    public final void onKeyPressed(int keyCode) {
        PendingOp.prepare();
        Bundle b = new Bundle();
        b.setType(16);
        b.setAction(0);
        ChatManager.getInstance().sendBundle(b);
    }

    public final void onKeyReleased(int keyCode) {
    }
}
