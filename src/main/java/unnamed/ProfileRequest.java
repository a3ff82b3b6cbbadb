/*
 * Requests one user's profile and turns the reply into a ProfileInfo. buildPath sends the user id,
 * the current session key and an avatar size of 75. parseResponse reads the "data" object and
 * copies each field, using an empty string, or 0 for last_action, when a key is absent. The
 * relation is set only when "type" is above zero; its second flag comes from the "subcribe" key
 * and defaults to false.
 */
package unnamed;

import java.util.Hashtable;

public final class ProfileRequest extends ApiRequest {
    private long userId;
    private ProfileInfo profile;

    public ProfileRequest(long id, Closeable closable) {
        baseUrl = "https://tapi.chatservice.example/api/contact/getProfile?";
        userId = id;
        listener = closable;
    }

    public final long getUserId() {
        return userId;
    }

    public final ProfileInfo getProfile() {
        return profile;
    }

    protected final void parseResponse(JsonObject json) {
        JsonObject data;

        // The reply must carry a "data" object, since its result is used at once with no null
        // check.
        String uid = (data = json.getObject("data")).has("uid") ? data.getString("uid") : "";
        String username = data.has("usr") ? data.getString("usr") : "";
        String displayName = data.has("dpn") ? data.getString("dpn") : "";
        String gender = data.has("ged") ? data.getString("ged") : "";
        String birthday = data.has("sdob") ? data.getString("sdob") : "";
        String avatar = data.has("avt") ? data.getString("avt") : "";
        String phone = data.has("phone") ? data.getString("phone") : "";
        String status = data.has("stt") ? data.getString("stt") : "";
        long lastAction = data.has("last_action") ? data.getLong("last_action") : 0L;
        profile = new ProfileInfo();
        profile.setId(uid);
        profile.setUsername(username);
        profile.setDisplayName(displayName);
        profile.setGender(gender);
        profile.setBirthday(birthday);
        profile.setAvatar(avatar);
        profile.setStatus(status);
        profile.setPhone(phone);
        profile.setLastAction(lastAction);

        // A missing "type" counts as 0, so no relation is set and the profile keeps its default.
        if ((data.has("type") ? data.getInt("type") : 0) > 0) {
            boolean subscribe = data.has("subcribe") ? data.getBoolean("subcribe") : false;
            profile.setRelation(true, subscribe);
        }
    }

    protected final String buildPath() {
        Hashtable params;
        (params = new Hashtable()).put("id", String.valueOf(userId));
        params.put("session_key", SessionManager.getInstance().getSessionKey());
        params.put("avatarSize", "75");
        return buildQueryString(params);
    }
}
