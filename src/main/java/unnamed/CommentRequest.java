/*
 * API request that adds a comment either to a photo (commentType 0) or to a feed item (any other
 * type). The constructor picks the base URL and stores the fields. buildPath turns them into a
 * query string, checkResponse accepts only error_code 0, and parseResponse turns the returned data
 * into a SongInfo that getResult exposes.
 */
package unnamed;

import java.util.Hashtable;

public final class CommentRequest extends ApiRequest {
    private SongInfo result;
    private long toUserId;
    private long albumId;
    private long targetId;
    private String comment;
    private int commentType;

    /**
     * albumId is stored only for photo comments; for other types it stays 0 and buildPath never
     * sends it.
     */
    public CommentRequest(long toUserId, long albumId, long targetId, String comment, int commentType, Closeable dlListener) {
        if (commentType == 0) {
            this.baseUrl = "http://photo.chat.example/api/photo?";
            this.toUserId = toUserId;
            this.albumId = albumId;
            this.targetId = targetId;
        } else {
            this.baseUrl = "http://api.chat.example/api/feed?";
            this.toUserId = toUserId;
            this.targetId = targetId;
        }
        this.commentType = commentType;
        this.comment = comment;
        this.listener = dlListener;
        this.pageSize = 50;
    }

    public final SongInfo getResult() {
        return this.result;
    }

    protected final void parseResponse(JsonObject response) {
        JsonObject data = response.getObject("data");
        // Every field is optional. A missing oid gives 0, which skips the local name lookup, and
        // missing strings become empty.
        long ownerId = data.has("oid") ? data.getLong("oid") : 0L;
        String name = "";
        if (ownerId != 0L) {
            name = DataSyncManager.getInstance().getDisplayName(ownerId);
        }
        // fall back to the name sent with the comment when no local name is known
        if (name.equals("")) {
            name = data.has("fdn") ? data.getString("fdn") : "";
        }
        String avatar = data.has("avt") ? data.getString("avt") : "";
        String content = data.has("con") ? data.getString("con") : "";
        // The time text is a fixed literal, not a value from the response.
        this.result = new SongInfo(name, avatar, "1 giây trước", content);
    }

    protected final String buildPath() {
        Hashtable params = new Hashtable();
        if (this.commentType == 0) {
            params.put("method", "PhotoComment.add");
            params.put("photoId", String.valueOf(this.targetId));
            params.put("albumId", String.valueOf(this.albumId));
            params.put("content", this.comment);
        } else {
            params.put("method", "feed_comment");
            params.put("feedId", String.valueOf(this.targetId));
            params.put("message", this.comment);
        }
        // uidTo, device and session_key are sent for both comment types.
        params.put("uidTo", String.valueOf(this.toUserId));
        params.put("device", "S40");
        params.put("session_key", SessionManager.getInstance().getSessionKey());
        return buildQueryString(params);
    }

    protected final boolean checkResponse(JsonObject response) {
        int errorCode;
        if ((errorCode = response.getInt("error_code")) == 0) {
            return true;
        }
        // The error code is kept as status, except that 500 becomes -500 after handleErrorCode has
        // run; any other code passes through unchanged.
        this.status = errorCode;
        handleErrorCode(errorCode);
        if (this.status == 500) {
            this.status = -500;
        }
        notifyFailed();
        return false;
    }
}
