/*
 * Requests the friend list one page at a time and turns each returned entry into a PhoneNumber
 * contact. buildPath sends the session key, an avatar size, the page number and a page size of
 * 201. parseResponse reads the data array, and advancePage moves to the next page only when the
 * last response held exactly 201 entries.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class FriendListRequest extends ApiRequest {
    private int page;
    private int pageSize2;
    private int totalCount;
    private Vector friends;

    public final Vector getFriends() {
	return this.friends;
    }

    /**
     * A full page of 201 means more may follow; a shorter page ends paging.
     */
    public final boolean advancePage() {
	if (this.totalCount == this.pageSize2) {
	    ++this.page;
	    return true;
	}
	return false;
    }

    /**
     * Reports cancellation to any listener and detaches it, so a second call does nothing.
     */
    public final void start() {
	if (super.listener != null) {
	    super.listener.onRequestCancelled(this);
	    super.listener = null;
	}
    }

    public FriendListRequest(final Closeable dl, final int index) {
	super();
	this.friends = new Vector();
	super.baseUrl = "http://api.messenger.example/api/friend/getlist?";
	super.listener = dl;
	this.page = 1;
	this.pageSize2 = 201;
	super.pageSize = 80;
    }

    protected final void parseResponse(final JsonObject jsonObject) {
	final JsonArrayReader data;
	this.totalCount = (data = jsonObject.getArray("data")).length();
	final boolean b = this.totalCount == this.pageSize2;
	// A short page is the last one, so the current time in server seconds is stored as the user
	// timestamp.
	if (!b) {
	    AppStore.setUserTimestamp(MediaTime.toServerSeconds(System.currentTimeMillis()));
	}
	for (int i = 0; i < this.totalCount; ++i) {
	    // A failing entry is skipped silently, and parsing goes on with the next one.
	    try {
		final JsonObject object = data.getObject(i);
		if (object != null) {
		    final PhoneNumber contact = new PhoneNumber();
		    contact.parse(object.has("phoneNumber") ? object.getString("phoneNumber").trim() : "");
		    contact.setUserId(object.has("userId") ? object.getLong("userId") : 0L);
		    final String displayName = object.has("displayName") ? object.getString("displayName").trim() : "";
		    contact.setDisplayName(displayName);
		    contact.setBlocked(true);
		    final String avatar = object.has("avatar") ? object.getString("avatar").trim() : "";
		    // The avatar is stored even for entries that are then dropped for a missing display
		    // name or user id.
		    if (!avatar.equals("")) {
			AppStore.avatarUrls.put(contact.getUserId(), avatar);
		    }
		    if (displayName.equals("") || contact.getUserId() == 0L) {
			continue;
		    }
		    this.friends.addElement(contact);
		}
	    } catch (Exception ex2) {}
	}
    }

    protected final String buildPath() {
	final Hashtable hashtable = new Hashtable();
	hashtable.put("session_key", SessionManager.getInstance().getSessionKey());
	hashtable.put("avatarSize", "35");
	hashtable.put("page", String.valueOf(this.page));
	hashtable.put("records", String.valueOf(this.pageSize2));
	return this.buildQueryString(hashtable);
    }
}
