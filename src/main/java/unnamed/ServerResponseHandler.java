/*
 * Reports OfflineStore replies on a FriendInviteScreen, clearing its loading state in each
 * callback. List replies (500, 501) show a message and the friend list, or request the next page.
 * Per-item replies show a message and refresh the list.
 */
package unnamed;

import java.util.Vector;

final class ServerResponseHandler implements MenuListener {
    private final FriendInviteScreen owner;

    ServerResponseHandler(FriendInviteScreen owner) {
        this.owner = owner;
    }

    public final boolean onResponse(int page, Vector items, String message, boolean success) {
        FriendInviteScreen.clearLoading(this.owner, false);
        if (success) {
            // A successful 501 ends a full fetch, so one requestPage for the screen's current page
            // and size follows.
            if (page == 501) {
                AppStore.autoDownload = true;
                OfflineStore.getInstance().requestPage(FriendInviteScreen.getPageNumber(this.owner), FriendInviteScreen.getPageSize(this.owner));
                return true;
            }
            if (page == 500) {
                FriendInviteScreen.showMessage(TextResources.get(176), message);
                this.owner.showFriends(items, true);
                // The users just shown are also stored in ResponseCache.
                ResponseCache.getInstance().setFriends(items);
                return true;
            }
        } else {
            if (page == 500 || page == 501) {
                FriendInviteScreen.showMessage(TextResources.get(84), message);
                this.owner.showFriends(null, true);
            }
        }
        // Returns false for every case not handled above.
        return false;
    }

    public final void onFailure(int page, BaseEntry item, String message, boolean success) {
        FriendInviteScreen.clearLoading(this.owner, false);
        App2.dismissDialog();
        // success only chooses the title; the message text comes from OfflineStore.
        if (success) {
            FriendInviteScreen.showMessage(TextResources.get(176), message);
        } else {
            FriendInviteScreen.showMessage(TextResources.get(84), message);
        }
        FriendInviteScreen.getFriendList(this.owner).refresh();
    }
}
