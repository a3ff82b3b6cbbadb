package unnamed;

import java.util.Hashtable;

/**
 * Reports one account as harassing the user (user/reportSpam, as the chat's report): the server blocks it,
 * so the profile that sends it says "Đã chặn người này." when it is answered.
 */
public final class FriendMutationRequest extends ApiRequest {
    private long userId;

    public FriendMutationRequest(long userId, Closeable listener) {
        this.baseUrl = "http://buddy.service.example/api/user/reportSpam?";
        this.userId = userId;
        this.listener = listener;
    }

    public final long getUserId() {
        return this.userId;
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
        return buildQueryString(params);
    }
}
