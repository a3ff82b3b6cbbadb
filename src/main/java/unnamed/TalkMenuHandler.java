/*
 * Listens for menu responses for the invite form. Command 3 rebuilds the invite list and then sets
 * the list up, and failures are ignored.
 */
package unnamed;

import java.util.Vector;

final class TalkMenuHandler implements MenuListener {
    private final FriendInviteForm form;
    
    TalkMenuHandler(FriendInviteForm panel) {
        this.form = panel;
    }
    
    @Override
    public final void onFailure(int action, BaseEntry entry, String message, boolean success) {
    }
    
    @Override
    public final boolean onResponse(int command, Vector items, String message, boolean success) {
        // The result is false for every command, including 3.
        if(command == 3) {
            FriendInviteForm.buildInviteList(form);
            form.setupList();
            return false;
        }
        return false;
    }
}
