package unnamed;

import java.util.Vector;

final class ServerResponseHandler implements MenuListener {
    private final FriendListScreen owner;

    ServerResponseHandler(FriendListScreen owner) {
        this.owner = owner;
    }

    public final boolean onResponse(int page, Vector items, String message, boolean success) {
        FriendListScreen.clearLoading(this.owner, false);
        if (success) {
            if (page == 501) {
                AppStore.autoDownload = true;
                OfflineStore.getInstance().requestPage(FriendListScreen.getPageNumber(this.owner), FriendListScreen.getPageSize(this.owner));
                return true;
            }
            if (page == 500) {
                FriendListScreen.showMessage(TextResources.get(176), message);
                this.owner.showFriends(items, true);
                ResponseCache.getInstance().setFriends(items);
                return true;
            }
        } else {
            if (page == 500 || page == 501) {
                FriendListScreen.showMessage(TextResources.get(84), message);
                this.owner.showFriends(null, true);
            }
        }
        return false;
    }

    public final void onFailure(int page, Contact item, String message, boolean success) {
        FriendListScreen.clearLoading(this.owner, false);
        ChatManager.dismissDialog();
        if (success) {
            FriendListScreen.showMessage(TextResources.get(176), message);
        } else {
            FriendListScreen.showMessage(TextResources.get(84), message);
        }
        FriendListScreen.getFriendList(this.owner).refresh();
    }
}
