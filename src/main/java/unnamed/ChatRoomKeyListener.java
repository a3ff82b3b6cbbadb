package unnamed;

/**
 * Key presses on the room list: the middle soft key reads "Chọn" while the list has rows.
 */
final class ChatRoomKeyListener implements KeyListener2 {
    private final ChatRoomForm owner;

    ChatRoomKeyListener(ChatRoomForm owner) {
        this.owner = owner;
    }

    public final void onPress(int keyCode) {
        if (ChatRoomForm.getRoomAdapter(this.owner).getCount() > 0) {
            this.owner.getMenuBar().setLabel("Chọn", ChatRoomForm.getFooterButton(this.owner));
        }
    }

    public final void onRelease(int keyCode) {
        this.owner.getMenuBar().setLabel("", ChatRoomForm.getFooterButton(this.owner));
    }
}
