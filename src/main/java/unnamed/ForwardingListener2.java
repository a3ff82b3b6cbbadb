/*
 * Key listener that ignores key presses and, on release, passes its owning screen to
 * FriendListScreen4's static friend request method.
 */
package unnamed;

final class ForwardingListener2 implements KeyListener2
{
	private final FriendListScreen4 owner;
	ForwardingListener2(FriendListScreen4 owner) {this.owner = owner;}

	public final void onPress(int value) {}
	public final void onRelease(int value)
	{
		FriendListScreen4.requestFriendsStatic(owner);
	}
}
