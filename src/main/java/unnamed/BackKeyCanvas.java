/*
 * A list view for a chat room form that can turn one key press into a back step on the room panel.
 */
package unnamed;

final class BackKeyCanvas extends HighlightListView
{
	private final ChatRoomForm owner;

	BackKeyCanvas(ChatRoomForm owner)
	{
		this.owner = owner;
	}
	
	public final void keyPressed(int i){
		// Key code -1 on the first row bypasses default handling only with pending focus 155, a
		// visible room panel and a non-empty list.
		if(i == -1 && ChatRoomForm.getPendingFocus(owner) == 155 && getSelectedIndex() == 0 && ChatRoomForm.getRoomPanel(owner).getVisible() && getItems().size() > 0){
			ChatRoomForm.getRoomPanel(owner).goBack();
			return;
		}else{
			super.keyPressed(i);
			return;
		}
	}
}
