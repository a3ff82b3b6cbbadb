package unnamed;

import java.util.Hashtable;

/** Changes the relation to one account (friend/change): 10 add, 11 delete, 12 block, 13 unblock. */
public final class FriendMutationRequest extends ApiRequest {
    private long userId;
    private int action;

    public FriendMutationRequest(long userId, int action, Closeable listener) {
        this.baseUrl = "http://buddy.service.example/api/friend/change?";
        this.userId = userId;
        this.action = action;
        this.listener = listener;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final int getAction() {
        return this.action;
    }

    protected final void parseResponse(JsonObject json) {
        JsonObject data = json.getObject("data");
        this.status = data.has("code") ? data.getInt("code") : -604;
        if (this.status == 0) {
            this.status = -603;
        }
    }

    protected final String buildPath() {
        Hashtable params = new Hashtable();
        params.put("session_key", SessionManager.getInstance().getSessionKey());
        params.put("userId", String.valueOf(this.userId));
        params.put("action", String.valueOf(this.action));
        return buildQueryString(params);
    }
}
