/*
 * Sends an accept or a reject answer to a friend request for one user id, with the current session
 * key, and turns the reply's data.code into status.
 */
package unnamed;

import java.util.Hashtable;

public final class FriendResponseRequest extends ApiRequest {
    private long userId;
    private boolean accept;
    
    public FriendResponseRequest(Closeable listener, long userId, boolean accept) {
        this.accept = false;
        this.accept = accept;
        // The accept flag picks one of two endpoints and cannot change after construction.
        if (accept) {
            this.baseUrl = "http://buddy.service.example/api/friend/accept?";
        }
        else {
            this.baseUrl = "http://buddy.service.example/api/friend/reject?";
        }
        this.listener = listener;
        this.userId = userId;
    }
    
    protected final void parseResponse(final JsonObject jsonObject) {
        final JsonObject object = jsonObject.getObject("data");
        if (object.has("code")) {
            this.status = object.getInt("code");
            // A code of 0 is stored as -603 and a reply with no code as -604, so after parsing,
            // status is never 0.
            if (this.status == 0) {
                this.status = -603;
            }
        }
        else {
            this.status = -604;
        }
    }
    
    protected final String buildPath() {
        final Hashtable<String, String> qs = new Hashtable<String, String>();
        qs.put("session_key", SessionManager.getInstance().getSessionKey());
        qs.put("userId", String.valueOf(this.userId));
        return this.buildQueryString(qs);
    }
    
    public final boolean isAccept() {
        return this.accept;
    }
    
    public final long getUserId() {
        return this.userId;
    }
}
