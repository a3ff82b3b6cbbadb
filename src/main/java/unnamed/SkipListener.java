/*
 * Key listener whose release resets the form's request id to -1; presses are ignored.
 */
package unnamed;

final class SkipListener implements KeyListener2 {
	private final ChatRoomForm owner;

	SkipListener(ChatRoomForm owner) {
		this.owner = owner;
	}

	public final void onPress(int id){
	}

	public final void onRelease(int id){
		ChatRoomForm.resetRequestId(this.owner, -1);
	}
}
