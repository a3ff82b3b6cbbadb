/*
 * Sends a phone number and activation code as query parameters and turns the reply's "data" object
 * into results. The reply values go into this request's own fields, which the getters return. They
 * also go into shared static stores: the session key into SessionManager, profile strings into
 * AppStore, and server addresses into SocketServers and UploadServers. buildPath supplies the
 * query and parseResponse consumes the reply. Until parseResponse runs, the getters return the
 * constructor defaults of 0, "" or false.
 */
package unnamed;

import java.util.Hashtable;

/**
 * API request that activates a registration code for a phone number.
 */
public final class RegisterActiveCodeRequest extends ApiRequest {

    private String phoneNum;
    private String activeCode;
    private long userId;
    private String userName;
    private String sessionKey;
    private String token;
    private boolean isNew;
    private String notificationSign;
    private String server;
    private long timestamp = 0L;

    public RegisterActiveCodeRequest(String phoneNum, String activeCode, Closeable listener) {
        this.baseUrl = "http://register.chat.example/api/register.activeCode?";
        this.listener = listener;
        this.phoneNum = phoneNum;
        this.activeCode = activeCode;
        // Every result field starts at an empty value, so a reply that lacks a key leaves the
        // matching getter at 0, "" or false.
        userId = 0;
        notificationSign = "";
        sessionKey = "";
        timestamp = 0;
        server = "";
        userName = "";
        token = "";
        isNew = false;
    }

    public final long getUserId() {
        return userId;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getToken() {
        return token;
    }

    public final boolean isNewUser() {
        return isNew;
    }

    public final String getPhoneNum() {
        return phoneNum;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    protected final void parseResponse(JsonObject json) {
        JsonObject data = json.getObject("data");

        // Each key is optional, and a missing one falls back to 0 or "" instead of keeping a value
        // from an earlier parse.
        userId = data.has("user_id") ? data.getLong("user_id") : 0;
        userName = data.has("user_name") ? data.getString("user_name") : "";
        sessionKey = data.has("session_key") ? data.getString("session_key") : "";

        // The session key is handed to SessionManager even when it is empty, so a reply without
        // "session_key" replaces any stored key with "".
        SessionManager.getInstance().setSessionKey(sessionKey);

        token = data.has("token") ? data.getString("token") : "";
        // The flag is read as a string and only the exact text "true" counts, so "TRUE" or "1"
        // gives false.
        isNew = data.has("is_new") ? data.getString("is_new").equals("true") : false;

        if (data.has("sign")) {
            data.getString("sign");
        }

        notificationSign = data.has("notificationSign") ? data.getString("notificationSign") : "";
        timestamp = data.has("timestamp") ? data.getLong("timestamp") : 0;
        server = data.has("server") ? data.getString("server") : "";

        if (data.has("last_action")) {
            data.getLong("last_action");
        }

        JsonObject ziproxy = null;
        if (data.has("ziproxy")) {
            ziproxy = data.getObject("ziproxy");
        }

        // AppStore profile fields change only when the "ziproxy" object is present. Inside it,
        // each absent key sets its field to "".
        if (ziproxy != null) {
            AppStore.nickname = ziproxy.has("75") ? ziproxy.getString("75") : "";
            AppStore.avatarUrl = ziproxy.has("120") ? ziproxy.getString("120") : "";
            AppStore.status = ziproxy.has("240") ? ziproxy.getString("240") : "";
            AppStore.signature = ziproxy.has("300") ? ziproxy.getString("300") : "";
            AppStore.birthday = ziproxy.has("480") ? ziproxy.getString("480") : "";
        }

        JsonObject socketServer = null;
        if (data.has("socketServer")) {
            socketServer = data.getObject("socketServer");
        }

        // The single socket host and port are written only when "socketServer" exists. The list
        // below is handled separately.
        if (socketServer != null) {
            SocketServers.host = socketServer.has("host") ? socketServer.getString("host") : "";
            SocketServers.port = socketServer.has("port") ? socketServer.getString("port") : "";
        }

        try {
            JsonArrayReader servers = data.getArray("socketServers");
            // The old list is cleared only when the new array has entries, so an empty array keeps
            // the previous servers.
            if (servers.length() > 0) {
                SocketServers.clearServers();
            }
            for (int i = 0; i < servers.length(); i++) {
                // An AppException2 while reading one entry skips just that entry. One from
                // getArray skips the whole list.
                try {
                    JsonObject entry = servers.getObject(i);
                    String host = entry.has("host") ? entry.getString("host") : "";
                    String port = entry.has("port") ? entry.getString("port") : "";
                    SocketServers.addServer(host, port);
                } catch (AppException2 e) {
                }
            }
        } catch (AppException2 e) {
        }

        JsonObject uploadServer = null;
        if (data.has("uploadServer")) {
            uploadServer = data.getObject("uploadServer");
        }

        if (uploadServer != null) {
            UploadServers.host = uploadServer.has("host") ? uploadServer.getString("host") : "";
            UploadServers.port = uploadServer.has("port") ? uploadServer.getString("port") : "";
        }

        try {
            JsonArrayReader uploadServers = data.getArray("uploadServers");
            // Same rule as the socket list: clear only on a non-empty array, and skip entries that
            // fail.
            if (uploadServers.length() > 0) {
                UploadServers.clearServers();
            }
            for (int i = 0; i < uploadServers.length(); i++) {
                try {
                    JsonObject entry = uploadServers.getObject(i);
                    String host = entry.has("host") ? entry.getString("host") : "";
                    String port = entry.has("port") ? entry.getString("port") : "";
                    UploadServers.addServer(host, port);
                } catch (AppException2 e) {
                }
            }
        } catch (AppException2 e) {
        }
    }

    protected final String buildPath() {
        Hashtable params = new Hashtable();
        params.put("phone_num", phoneNum);
        params.put("code", activeCode);
        params.put("showZp", "1");

        // A missing property returns null, and Hashtable.put rejects null values, so an empty
        // string is sent instead.
        String imei = System.getProperty("com.nokia.mid.imei");
        if (imei == null) {
            imei = "";
        }
        params.put("IMEI", imei);

        return buildQueryString(params);
    }
}
