/*
 * Request that sends a new user status. buildPath puts the method name, the status and the current
 * session key into a query string through buildQueryString, and parseResponse does not read the
 * returned JSON.
 */
package unnamed;

import java.util.Hashtable;

public final class UpdateStatusRequest extends ApiRequest
{
    private String status;

	public UpdateStatusRequest(String status, Closeable listener)
	{
		this.baseUrl = "https://api.talk.zing.vn/api/user?";
		this.status = status;
        this.listener = listener;
	}

    protected final void parseResponse(JsonObject json)
	{

	}

    protected final String buildPath()
	{
		Hashtable params = new Hashtable();
		params.put("method", "User.updateStatus");
        params.put("status", status);
        // The session key is read when the path is built, not when the request is created.
        params.put("session_key", SessionManager.getInstance().getSessionKey());
		return this.buildQueryString(params);
	}
}
