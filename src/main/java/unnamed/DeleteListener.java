/*
 * Reacts to the outcome of an action on a friend list entry. On success it shows an info alert and
 * removes the matching entry from the screen's item buffer and, when the selected index allows,
 * from the search bar's matches. On failure it shows an alert with a different title. A response
 * to command 1 reloads the room list when the screen shows type 102.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

final class DeleteListener implements MenuListener {
    private final FriendListScreen3 screen;
    
    DeleteListener(FriendListScreen3 screenRef) {
        this.screen = screenRef;
    }
    
    @Override
    public final void onFailure(int action, BaseEntry entry, String message, boolean success) {
        // The dialog is dismissed first, whichever branch follows.
        ChatManager.dismissDialog();
        String title;
        if(success && entry != null) {
            title = Strings.getString(176);
            FriendListScreen3.showAlert(screen, title, message, AlertType.INFO, null);
            int count = FriendListScreen3.itemBufferOf(screen).size();
            
            for (int i = 0; i < count; ++i) {
                PhoneNumber number;
                // Entries are matched by id and the buffer is expected to hold PhoneNumber
                // objects. Only the first match is removed, because the loop breaks after it.
                if((number = (PhoneNumber) FriendListScreen3.itemBufferOf(screen).get(i)).getId() == entry.getId()) {
                    FriendListScreen3.itemBufferOf(screen).remove(i);
                    Vector matches;
                    // Search matches are trimmed only when the list's selected index is -5 or -1.
                    // The match index is looked up for the position i just removed from the
                    // buffer, and an index past the end of the matches is skipped.
                    if(FriendListScreen3.itemListOf(screen).getSelectedIndex() == -5 || FriendListScreen3.itemListOf(screen).getSelectedIndex() == -1) {
                        if((matches = FriendListScreen3.actionBarOf(screen).getItems()) != null) {
                            int matchIndex = FriendListScreen3.actionBarOf(screen).getMatchIndex(i);
                            if(matches.size() > matchIndex) {
                                matches.removeElementAt(matchIndex);
                            }
                        }
                    }
                    // Runs only when a matching entry was found and removed.
                    screen.onEmptyListAction();
                    break;
                }
            }
        } else {
            title = Strings.getString(84);
            FriendListScreen3.showAlert(screen, title, message, AlertType.INFO, null);
        }
    }
    
    @Override
    public final boolean onResponse(int command, Vector items, String message, boolean success) {
        // Returns true for command 1 whatever the type, and false for every other command.
        if(command == 1) {
            if(FriendListScreen3.currentTypeOf(screen) == 102) {
                screen.loadRoomList();
            }
            return true;
        } else {
            return false;
        }
    }
}
