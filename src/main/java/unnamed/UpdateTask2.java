/*
 * Runnable that reloads the chat room form's room list when it runs.
 */
package unnamed;

final class UpdateTask2 implements Runnable 
{
	private final ChatRoomForm owner;
 
	UpdateTask2(ChatRoomForm owner){
		this.owner = owner;
	}

	public final void run(){
		this.owner.loadRoomList();
	}
}
