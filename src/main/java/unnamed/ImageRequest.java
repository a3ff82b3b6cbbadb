package unnamed;

import java.util.Hashtable;

/** A photo's details: owner album, urls, description, time, likes and comment count (photo, Photo.getInfo). */
public final class ImageRequest extends ApiRequest {
    private long userId;
    private long imageId;
    private int imageSize;
    private long albumId;
    private String imageUrl = "";
    private String thumbUrl = "";
    private String description = "";
    private long time;
    private int likeCount;
    private int commentCount;
    private boolean liked;

    public ImageRequest(long userId, long imageId, int imageSize, Closeable listener) {
        this.baseUrl = "http://photo.chat.example/api/photo?";
        this.userId = userId;
        this.imageId = imageId;
        this.imageSize = imageSize;
        this.listener = listener;
    }

    public final long getAlbumId() {
        return this.albumId;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getThumbUrl() {
        return this.thumbUrl;
    }

    public final String getDescription() {
        return this.description;
    }

    public final long getTime() {
        return this.time;
    }

    public final int getLikeCount() {
        return this.likeCount;
    }

    public final int getCommentCount() {
        return this.commentCount;
    }

    public final boolean isLiked() {
        return this.liked;
    }

    protected final void parseResponse(JsonObject json) {
        JsonObject data = json.getObject("data");
        this.albumId = data.has("albumId") ? data.getLong("albumId") : 0L;
        this.imageUrl = data.has("url") ? data.getString("url") : "";
        this.thumbUrl = data.has("thumb") ? data.getString("thumb") : "";
        this.description = data.has("desc") ? data.getString("desc") : "";
        this.time = data.has("time") ? data.getLong("time") : 0L;
        this.likeCount = data.has("likes") ? data.getInt("likes") : 0;
        this.commentCount = data.has("comments") ? data.getInt("comments") : 0;
        this.liked = data.has("liked") ? data.getBoolean("liked") : false;
    }

    protected final String buildPath() {
        Hashtable params = new Hashtable();
        params.put("method", "Photo.getInfo");
        params.put("photoId", String.valueOf(this.imageId));
        params.put("uid", String.valueOf(this.userId));
        params.put("imageSize", String.valueOf(this.imageSize));
        params.put("session_key", SessionManager.getInstance().getSessionKey());
        return buildQueryString(params);
    }
}
