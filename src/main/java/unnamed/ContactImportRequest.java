/*
 * Builds a contact-import request: buildPath packs the import data and the current session key
 * into a query string, and parseResponse turns the reply's data.code into status.
 */
package unnamed;

import java.util.Hashtable;

public final class ContactImportRequest extends ApiRequest 
{
	private String importData;

	public ContactImportRequest(String importData, Closeable listener)
	{
		this.baseUrl = "http://friend.chat-service.example/api/friend/import?";
		this.listener = listener;
		this.importData = importData;
	}

	protected final void parseResponse(JsonObject json)
	{
		JsonObject data = json.getObject("data");
		if(data.has("code"))
		{
			status = data.getInt("code");
			// Zero is remapped to -603, so it never stays 0 here; a reply without code gives -604
			// instead.
			if(status == 0) status = -603;
		}
		else status = -604;
	}

	protected final String buildPath()
	{
		Hashtable params = new Hashtable();
		params.put("data", importData);
		params.put("session_key", SessionManager.getInstance().getSessionKey());
		
		return buildQueryString(params);
	}

}
