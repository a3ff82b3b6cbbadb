/*
 * Fetches app info from the common API with method app.getinfo, the app id and the session key,
 * and stores the URL, version, client guide, forced version and the first tip's message and URL,
 * all defaulting to empty strings. start only reports cancellation to any listener and drops it.
 */
package unnamed;

import java.util.Hashtable;

public final class ServerInfoRequest extends ApiRequest
{
	private String url;
	private String version;
	private String clientGuide;
	private String forceVersion;
	private String tipMessage;
	private String tipUrl;
	private int tipCount;
	
	/**
	 * @return the url
	 */
	public final String getUrl()
	{
		return url;
	}

	/**
	 * @return the version
	 */
	public final String getVersion()
	{
		return version;
	}

	/**
	 * @return the clientGuide
	 */
	public final String getClientGuide()
	{
		return clientGuide;
	}

	/**
	 * @return the forceVersion
	 */
	public final String getForceVersion()
	{
		return forceVersion;
	}

	/**
	 * @return the tipMessage
	 */
	public final String getTipMessage()
	{
		return tipMessage;
	}

	/**
	 * @return the tipUrl
	 */
	public final String getTipUrl()
	{
		return tipUrl;
	}

	/**
	 * @return the tipCount
	 */
	public final int getTipCount()
	{
		return tipCount;
	}

	public ServerInfoRequest(Closeable listener)
	{
		baseUrl = "http://api.chat-service.example/api/common?";
        this.listener = listener;
        url = "";
        version = "";
        clientGuide = "";
        forceVersion = "";
        tipCount = 0;
        tipUrl = "";
        tipMessage = "";
	}

	public final void start() 
	{
		// Clearing listener makes a second start call do nothing.
		if (listener != null)
        {
            listener.onRequestCancelled(this);
            listener = null;
        }
	}

	protected final void parseResponse(JsonObject json) 
	{
		JsonObject data = json.getObject("data");
        // Missing keys leave empty strings, so callers see "" rather than null for absent values.
        url = data.has("url") ? data.getString("url") : "";
        version = data.has("ver") ? data.getString("ver") : "";
        clientGuide = data.has("clg") ? data.getString("clg") : "";
        String unread = data.has("unr") ? data.getString("unr") : "";
        forceVersion = data.has("force_ver") ? data.getString("force_ver") : "";
        
        // tipCount is the whole tip array length, but only the first tip's message and URL are
        // kept; with no tips they stay empty and the count 0.
        JsonArrayReader tips = data.has("tip") ? data.getArray("tip") : null;
        if(tips != null && tips.length() > 0)
        {
        	tipCount = tips.length();
        	JsonObject tip = tips.getObject(0);
        	tipMessage = tip.has("msg") ? tip.getString("msg") : "";
        	tipUrl = tip.has("url") ? tip.getString("url") : "";
        	String ico = tip.has("ico") ? tip.getString("ico") : "";
        }
	}

	protected final String buildPath() 
	{
		Hashtable params = new Hashtable();
        params.put("method", "app.getinfo");
        params.put("appId", AppInfo.getAppUrl());
        params.put("v", "1.0");
        params.put("session_key", SessionManager.getInstance().getSessionKey());
		return buildQueryString(params);
	}

}
