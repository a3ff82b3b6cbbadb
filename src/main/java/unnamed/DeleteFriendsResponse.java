package unnamed;

import java.util.Hashtable;

/**
 * Deletes the whole friend list on the server: friend/delete with the ids of
 * every friend held in the list. The reply's data.code is the result (0 ok).
 */
final class DeleteFriendsResponse extends ApiRequest {
    private final String userIds;

    DeleteFriendsResponse(Closeable listener) {
        this.baseUrl = "http://api.messenger.example/api/friend/delete?";
        this.listener = listener;
        PageTable friends = DataSyncManager.getInstance().getPendingList();
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < friends.size(); i++) {
            if (i > 0) {
                ids.append(",");
            }
            ids.append(friends.keyAt(i));
        }
        this.userIds = ids.toString();
    }

    protected final void parseResponse(JsonObject json) {
        JsonObject data = json.getObject("data");
        int code = data.has("code") ? data.getInt("code") : 0;
        if (code != 0) {
            this.status = code;
        }
    }

    protected final String buildPath() {
        Hashtable params = new Hashtable();
        params.put("userIds", this.userIds);
        params.put("session_key", SessionManager.getInstance().getSessionKey());
        return buildQueryString(params);
    }
}
