/*
 * Parses user-list replies in a mode fixed by the constructor. Type 1 reads a data array into
 * ChatMessage users and caches each avatar by uid. Type 2 reads one boolean result, and any other
 * type parses nothing.
 */
package unnamed;

import java.util.Vector;

public final class UserListResponse extends ApiResponse {
    private Vector users;

    private boolean result;

    private int requestType;

    public UserListResponse(int requestType) {
        this.requestType = requestType;
        // The list exists only for type 1; for other types getUsers returns null.
        if (this.requestType == 1) {
            this.users = new Vector();
        }

    }

    public final Vector getUsers() {
        return this.users;
    }

    public final boolean getResult() {
        return this.result;
    }

    protected final void parseBody(JsonObject response) {
        if (this.requestType == 1) {
            JsonArrayReader data = response.getArray("data");

            // Each item is parsed on its own, and a malformed one is skipped without stopping the
            // loop.
            for (int i = 0; i < data.length(); ++i) {
                try {
                    JsonObject item;
                    // uid is read with getInt and widened to long, and a missing uid becomes -1.
                    long uid = (item = data.getObject(i)).has("uid") ? item.getInt("uid") : -1L;
                    int ttf = item.has("ttf") ? item.getInt("ttf") : 0;
                    String avatar = item.has("avt") ? item.getString("avt") : "";
                    String status = item.has("stt") ? item.getString("stt") : "";
                    String displayName = item.has("dpn") ? item.getString("dpn") : "";
                    ChatMessage user = new ChatMessage(uid, displayName, ttf, status);
                    AppStore.avatarUrls.put(uid, avatar);
                    this.users.addElement(user);
                } catch (Exception e) {
                }
            }
        } else if (this.requestType == 2) {
            // A missing data field gives false.
            this.result = response.has("data") ? response.getBoolean("data") : false;
        }

    }
}
