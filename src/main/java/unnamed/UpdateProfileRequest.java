package unnamed;

import java.util.Hashtable;

/** Saves the own profile: display name, birthday (dd/mm/yyyy) and gender ("0" male, "1" female). */
public final class UpdateProfileRequest extends ApiRequest
{
    private final String name;
    private final String birthday;
    private final String gender;

	public UpdateProfileRequest(String name, String birthday, String gender, Closeable listener)
	{
		this.baseUrl = "https://api.talk.zing.vn/api/user?";
		this.name = name;
		this.birthday = birthday;
		this.gender = gender;
        this.listener = listener;
	}

    public final String getName() {
        return name;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final String getGender() {
        return gender;
    }

    protected final void parseResponse(JsonObject json)
	{
	}

    protected final String buildPath()
	{
		Hashtable params = new Hashtable();
		params.put("method", "User.updateProfile");
        params.put("dpn", name);
        params.put("sdob", birthday);
        params.put("ged", gender);
        params.put("session_key", SessionManager.getInstance().getSessionKey());
		return this.buildQueryString(params);
	}
}
