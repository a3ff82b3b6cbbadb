/*
 * Request that looks up one contact profile by id or phone number and collects the result as
 * FriendInfo entries. buildPath supplies the query arguments, checkResponse turns a non-zero
 * error_code into a failure status and notification, and parseResponse reads the returned data
 * object. An empty result leaves status set to -605, which callers can test along with
 * getProfiles.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Looks up a contact profile by id or number.
 */
public final class SearchProfileRequest extends ApiRequest {
    /**
     * Holds at most one profile, since parseResponse adds only for the single data object.
     */
    private Vector profiles = new Vector();
    private String idOrNum;

    public final Vector getProfiles() {
        return profiles;
    }

    public SearchProfileRequest(String idOrNum, Closeable listener) {
      // The listener is kept by the ApiRequest base class and receives the request's outcome.
      this.baseUrl = "https://api.chatapp.example/api/contact/searchProfile?";
      this.listener = listener;
      this.idOrNum = idOrNum;
    }

    /**
     * Missing fields fall back to defaults: empty name, id 0 and no avatar; the name is trimmed,
     * and only id and name are set on the FriendInfo.
     */
    protected final void parseResponse(JsonObject jo) {
        JsonObject data = jo.getObject("data");
        if (data != null) {
            String name = "";
            if (data.has("dpn")) {
                name = data.getString("dpn").trim();
            }
            long uid = 0;
            if (data.has("uid")) {
                uid = data.getLong("uid");
            }

            String avatarUrl = "";
            if (data.has("avt")) {
                avatarUrl = data.getString("avt");
            }

            int gender = 0;
            if (data.has("ged")) {
                gender = data.getInt("ged");
            }

            String identity = "";
            if (data.has("phone")) {
                identity = data.getString("phone");
            }

            FriendInfo info = new FriendInfo();
            info.setId(uid);
            info.setName(name);
            // A non-empty avatar URL is cached in AppStore.avatarUrls under the user id, so a
            // later entry for the same id replaces it.
            if (!avatarUrl.equals("")) {
                AppStore.avatarUrls.put(uid, avatarUrl);
            }

            profiles.addElement(info);
        }

        // With no data object the list stays empty, and status -605 marks the search as finding
        // nothing.
        if (profiles.isEmpty()) {
            status = -605;
        }
    }

    /**
     * The query carries the searched id or number, the current session key and an avatar size of
     * 35.
     */
    protected final String buildPath() {
        Hashtable args = new Hashtable();
        args.put("idornum", idOrNum);
        args.put("session_key", SessionManager.getInstance().getSessionKey());
        args.put("avatarSize", "35");
        return buildQueryString(args);
    }

    /**
     * Example: error_code 1011 is passed to handleErrorCode, sets status to 1011, notifies failure
     * and returns false; code 0 returns true and changes nothing.
     */
    protected final boolean checkResponse(JsonObject jo) {
        int errorCode = jo.getInt("error_code");
        if (errorCode != 0) {
            handleErrorCode(errorCode);
            if(errorCode == 1010) {
                status = 1010;
            } else if(errorCode == 1011) {
                status = 1011;
            } else {
                status = errorCode;
            }
            notifyFailed();
            return false;
        }
        return true;
    }
}
