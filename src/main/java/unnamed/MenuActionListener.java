/*
 * Result callback for FriendListScreen2 that picks its reaction from the screen's mode and the
 * command number. onFailure dismisses the shared dialog first. In modes 1 and 3 it shows the
 * message under one of two titles depending on success, and in mode 2 with command 13 a success
 * removes the matching entry from the list model. onResponse acts only for mode 2 with command 2:
 * it clears the awaiting flag, reports any failure and reloads nearby users.
 */
package unnamed;

import java.util.Vector;

final class MenuActionListener implements MenuListener {
    private final FriendListScreen2 screen;

    MenuActionListener(FriendListScreen2 screen) {
        this.screen = screen;
    }

    public final void onFailure(int cmd, BaseEntry entry, String message, boolean success) {
        String str;
        ChatManager.dismissDialog();
        if (FriendListScreen2.getMode(this.screen) != 1 && FriendListScreen2.getMode(this.screen) != 3) {
            if (FriendListScreen2.getMode(this.screen) == 2 && cmd == 13) {

                if (success) {
                    int i;
                    PhoneNumber friend;
                    int count = FriendListScreen2.getListModel(this.screen).size();
                    // Only the first entry with a matching id is removed. If the model becomes
                    // empty, the empty message and icon are shown.
                    for (i = 0; i < count; i++) {
                        friend = (PhoneNumber) FriendListScreen2.getListModel(this.screen).get(i);
                        if (friend.getId() == entry.getId()) {
                            FriendListScreen2.getListModel(this.screen).remove(i);
                            if (FriendListScreen2.getListModel(this.screen).size() <= 0) {
                                FriendListScreen2.getFriendList(this.screen).setEmptyMessage(Strings.get(172), Assets.getIcon("11"));
                            }
                            this.screen.updateCommands(FriendListScreen2.getFriendList(this.screen).getSelectedIndex());
                            return;
                        }
                    }
                    this.screen.updateCommands(FriendListScreen2.getFriendList(this.screen).getSelectedIndex());
                    return;
                }
                // A failed command 13 shows the message, then falls through to updateCommands like
                // the other paths.
                FriendListScreen2.showInfo(this.screen, Strings.get(176), message);
            }
        } else {
            if (success) {
                str = Strings.get(176);
            } else {
                str = Strings.get(84);
            }
            FriendListScreen2.showInfo(this.screen, str, message);
        }
        this.screen.updateCommands(FriendListScreen2.getFriendList(this.screen).getSelectedIndex());
    }

    public final boolean onResponse(int cmd, Vector friends, String message, boolean success) {
        // Returns false without acting for any other mode or command.
        if (FriendListScreen2.getMode(this.screen) != 2 || cmd != 2) {
            return false;
        }
        FriendListScreen2.clearAwaiting(this.screen, false);
        if (!success) {
            FriendListScreen2.showInfo(this.screen, Strings.get(176), message);
        }
        FriendListScreen2.reloadNearby(this.screen);
        return true;
    }
}
