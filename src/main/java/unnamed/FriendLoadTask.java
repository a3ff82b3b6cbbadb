package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/** One page of the friend requests sent to this account (friend/getrequests): sender and greeting per row. */
public final class FriendLoadTask extends ApiRequest {
    private int count;
    private int page;
    private Vector friends = new Vector();

    public FriendLoadTask(Closeable listener, int count, int page) {
        this.baseUrl = "http://buddy.service.example/api/friend/getrequests?";
        this.listener = listener;
        this.count = count;
        this.page = page;
    }

    public final Vector getFriends() {
        return this.friends;
    }

    /** A full page means the server may hold another one. */
    public final boolean hasMore() {
        return this.friends.size() == this.count;
    }

    protected final void parseResponse(JsonObject json) {
        JsonArrayReader data = json.getArray("data");
        for (int i = 0; i < data.length(); ++i) {
            JsonObject item = data.getObject(i);
            if (item == null) {
                continue;
            }
            long userId = item.has("userId") ? item.getLong("userId") : 0L;
            String name = item.has("displayName") ? item.getString("displayName").trim() : "";
            String avatar = item.has("avatar") ? item.getString("avatar").trim() : "";
            if (!avatar.equals("")) {
                AppStore.avatarUrls.put(userId, avatar);
            }
            if (userId != 0L) {
                TextMessage request = new TextMessage(0, name, item.has("message") ? item.getString("message") : "");
                request.setId(userId);
                this.friends.addElement(request);
            }
        }
    }

    protected final String buildPath() {
        Hashtable params = new Hashtable();
        params.put("session_key", SessionManager.getInstance().getSessionKey());
        params.put("avatarSize", "35");
        params.put("page", String.valueOf(this.page));
        params.put("count", String.valueOf(this.count));
        return buildQueryString(params);
    }
}
