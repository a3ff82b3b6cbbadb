package unnamed;

/** Confirmation of "Bỏ treo nick": leaves the room the nick hangs in. */
final class UnhangDialogListener implements KeyListener2 {
    private final ChatRoomForm owner;

    UnhangDialogListener(ChatRoomForm owner) {
        this.owner = owner;
    }

    public final void onPress(int keyCode) {
        long roomId = AppStore.getCallPeerId();
        if (roomId != 0L) {
            JobRunner.getInstance().enqueue(RequestPacket.createToggledPacket(false, (int) LongOffsetValue.removeOffset(roomId), null));
            AppStore.setCallPeer(null);
        }
        ChatRoomForm.resetRequestId(this.owner, -1);
    }

    public final void onRelease(int keyCode) {
        ChatRoomForm.resetRequestId(this.owner, -1);
    }
}
