/*
 * Login API request. buildPath turns the phone number, a token computed from phone number and
 * password, a fixed flag and a device identity property into the query string. parseResponse reads
 * the "data" object and keeps user id, session key, timestamp, user name and the new-user flag for
 * the getters. It also passes the session key to SessionManager and copies profile fields into
 * AppStore. Socket and upload server addresses go into SocketServers and UploadServers.
 */
package unnamed;

import java.util.Hashtable;

public final class LoginRequest extends ApiRequest {
	
	public LoginRequest(final String phoneNumber, final String password, final Closeable listener) {
		this.baseUrl = "http://login.service.example/api/login.doLogin?";
		this.listener = listener;
		this.phoneNumber = phoneNumber;
		this.password = password;
		this.pageSize = 100;
		this.userId = 0L;
		this.notificationSign = "";
		this.sessionKey = "";
		this.timestamp = 0L;
		this.server = "";
		this.userName = "";
		this.isNew = false;
	}
	
	public final long getUserId() {
		return this.userId;
	}
	
	public final String getSessionKey() {
		return this.sessionKey;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}
	
	public final String getUserName() {
		return this.userName;
	}
	
	public final boolean isNew() {
		return this.isNew;
	}
	
	protected final String buildPath() {
		final Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("phone_num", this.phoneNumber);
		table.put("token", ErrorText.computeToken(this.phoneNumber, this.password));
		table.put("showZp", "1");
		// When the platform lacks the property, an empty value is still sent as IMEI.
		String imei;
		if ((imei = System.getProperty("com.nokia.mid.imei")) == null) {
			imei = "";
		}
		table.put("IMEI", imei);
		return this.buildQueryString(table);
	}

	 protected final void parseResponse(final JsonObject root) {
		final JsonObject data = root.getJsonObject("data");
		// Each optional field falls back to 0 or "" when its key is absent.
		this.userId = (data.has("user_id") ? data.getLong("user_id") : 0L);
		if (data.has("sign")) {
			data.getString("sign");
		}
		this.notificationSign = (data.has("notificationSign") ? data.getString("notificationSign") : "");
		this.sessionKey = (data.has("session_key") ? data.getString("session_key") : "");
		// The session key goes to SessionManager even when it is empty.
		SessionManager.getInstance().setSessionKey(this.sessionKey);
		this.timestamp = (data.has("timestamp") ? data.getLong("timestamp") : 0L);
		this.server = (data.has("server") ? data.getString("server") : "");
		this.userName = (data.has("user_name") ? data.getString("user_name") : "");
		if (data.has("last_action")) {
			data.getLong("last_action");
		}
		// New only when is_new holds the exact string "true".
		this.isNew = (data.has("is_new") && data.getString("is_new").equals("true"));
		JsonObject object;
		if (data.has("ziproxy")) {
			object = data.getJsonObject("ziproxy");
		} else {
			object = null;
		}
		// Profile fields change only when the ziproxy object is present; each missing key there
		// stores "".
		if (object != null) {
			AppStore.nickname = (object.has("75") ? object.getString("75") : "");
			AppStore.avatarUrl = (object.has("120") ? object.getString("120") : "");
			AppStore.status = (object.has("240") ? object.getString("240") : "");
			AppStore.signature = (object.has("300") ? object.getString("300") : "");
			AppStore.birthday = (object.has("480") ? object.getString("480") : "");
		}
		JsonObject object2;
		if (data.has("socketServer")) {
			object2 = data.getJsonObject("socketServer");
		} else {
			object2 = null;
		}
		if (object2 != null) {
			// A single primary socket host and port, both kept as strings.
			SocketServers.host = (object2.has("host") ? object2.getString("host") : "");
			SocketServers.port = (object2.has("port") ? object2.getString("port") : "");
		}
		try {
			final JsonArrayReader array = data.getJsonArray("socketServers");
			// The stored list is cleared only when the reply holds at least one server, so an
			// empty array keeps the old list. If reading the array throws AppException2, the list
			// stays as it was.
			if (array.length() > 0) {
				SocketServers.clearServers();
			}
			for (int i = 0; i < array.length(); ++i) {
				// An entry that fails to parse is skipped and the rest are still added.
				try {
					final JsonObject server = array.getObject(i);
					SocketServers.addServer(
							server.has("host") ? server.getString("host") : "",
							server.has("port") ? server.getString("port") : "");
				} catch (AppException2 e) {
				}
			}
		} catch (AppException2 e) {
		}
		JsonObject object3;
		if (data.has("uploadServer")) {
			object3 = data.getJsonObject("uploadServer");
		} else {
			object3 = null;
		}
		if (object3 != null) {
			UploadServers.host = (object3.has("host") ? object3.getString("host") : "");
			UploadServers.port = (object3.has("port") ? object3.getString("port") : "");
		}
		try {
			final JsonArrayReader array2 = data.getJsonArray("uploadServers");
			// Upload servers follow the same rule: the list is replaced only by a non-empty array.
			if (array2.length() > 0) {
				UploadServers.clearServers();
			}
			for (int i = 0; i < array2.length(); ++i) {
				try {
					final JsonObject server2 = array2.getObject(i);
					UploadServers.addServer(
							server2.has("host") ? server2.getString("host") : "",
							server2.has("port") ? server2.getString("port") : "");
				} catch (AppException2 e2) {
				}
			}
		} catch (AppException2 e) {
		}
	}
	
	private String phoneNumber;
	private String password;
	private long userId;
	private String notificationSign;
	private String sessionKey;
	private long timestamp;
	private String server;
	private String userName;
	private boolean isNew;

}
