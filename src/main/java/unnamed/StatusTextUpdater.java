/*
 * A menu button tied to the friend list screen: cancelling rebuilds the menu with select, while
 * completing sets the empty caption and then rebuilds the menu. The caption gets string 231 only
 * when the list has rows and the device has no touch support; otherwise it is cleared.
 */
package unnamed;

final class StatusTextUpdater extends Button {
    private final FriendListScreen owner;

    StatusTextUpdater(FriendListScreen screen, MenuItem menuItem) {
        super(menuItem);
        owner = screen;
    }

    public final void onCancel() {
        owner.rebuildMenuWithSelect();
    }

    public final void onComplete() {
        if (FriendListScreen.getFriendListModel(owner).size() > 0
                && !AppStore.touchSupported) {
            FriendListScreen.getEmptyItem(owner).setText(Strings.data(231));
        } else {
            FriendListScreen.getEmptyItem(owner).setText("");
        }

        owner.rebuildMenu();
    }
}
