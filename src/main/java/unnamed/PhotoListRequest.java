package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A user's photo album, one page at a time: each photo comes back as a UserProfile holding
 * key = photo url, userId = photo id, dob = owner id, avatar = thumbnail url,
 * label = description, timestamp = upload time.
 */
public final class PhotoListRequest extends ApiRequest {
	private Vector photos;
	private long ownerId;
	private int page;
	public final Vector getPhotos() { return this.photos; }
	
	public PhotoListRequest(long ownerId, int page, Closeable listener) {
		super();
		photos = new Vector();
		baseUrl = "https://photo.service.example/api/photo?";
		this.listener = listener;
		this.ownerId = ownerId;
		this.page = page;
		this.pageSize = 50;
	}
	
	protected final void parseResponse(JsonObject response) {
		JsonArrayReader jsonArray = response.getArray("data");
		int size = jsonArray.length();
		JsonObject object;
		for(int i = 0; i < size; i++) {
			if((object = jsonArray.getObject(i)) != null) {
				UserProfile photo = new UserProfile(object.has("url") ? object.getString("url") : "", 0);
				photo.setUserId(object.has("id") ? object.getLong("id") : -1);
				photo.setDob(object.has("ownerId") ? object.getLong("ownerId") : this.ownerId);
				photo.setAvatar(object.has("thumb") ? object.getString("thumb") : "");
				photo.setLabel(object.has("desc") ? object.getString("desc") : "");
				photo.setTimestamp(object.has("time") ? object.getLong("time") : -1);
				photos.addElement(photo);
			}
		}
	}
	
	protected final String buildPath() {
		Hashtable hashtable = new Hashtable();
		hashtable.put("method", "Photo.list");
		hashtable.put("uid", String.valueOf(this.ownerId));
		hashtable.put("page", String.valueOf(this.page));
		hashtable.put("limit", String.valueOf(this.pageSize));
		hashtable.put("session_key", SessionManager.getInstance().getSessionKey());
		return buildQueryString(hashtable);
	}
}
