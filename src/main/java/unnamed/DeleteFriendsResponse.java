package unnamed;

import java.util.Hashtable;

/** Removes every friend of the list (friend/delete with all the ids the phone holds). */
public final class DeleteFriendsResponse extends ApiRequest {
    public DeleteFriendsResponse(Closeable listener) {
        this.baseUrl = "http://buddy.service.example/api/friend/delete?";
        this.listener = listener;
    }

    protected final void parseResponse(JsonObject json) {
        JsonObject data = json.getObject("data");
        this.status = data.has("code") ? data.getInt("code") : -604;
        if (this.status == 0) {
            this.status = -603;
        }
    }

    protected final String buildPath() {
        PageTable friends = DataSyncManager.getInstance().getPendingList();
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < friends.size(); ++i) {
            if (i > 0) {
                ids.append(',');
            }
            ids.append(friends.keyAt(i));
        }
        Hashtable params = new Hashtable();
        params.put("session_key", SessionManager.getInstance().getSessionKey());
        params.put("userIds", ids.toString());
        return buildQueryString(params);
    }
}
