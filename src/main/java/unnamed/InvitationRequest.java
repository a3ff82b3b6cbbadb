/*
 * An API request for the invitation text for a phone number. buildPath sends method
 * getinvitationmsg with the phone and session key, and parseResponse stores the data object's text
 * field for getMessage.
 */
package unnamed;

import java.util.Hashtable;

public final class InvitationRequest extends ApiRequest {
    private String phone = "";
    private String message;
    
    public InvitationRequest(String phone, Closeable listener) {
        this.baseUrl = "http://chat.service.example/api/talk?";
        this.phone = phone;
        this.listener = listener;
    }
    
    public final String getMessage() {
        return message;
    }
    
    @Override
    public final void start() {
        if(listener != null) {
            listener.onRequestCancelled(this);
            listener = null;
        }
    }
    
    @Override
    protected final void parseResponse(JsonObject response) {
        JsonObject data = response.getObject("data");
        // A missing text field gives an empty message; message stays null until a response is
        // parsed.
        message = data.has("text") ? data.getString("text") : "";
    }
    
    @Override
    protected final String buildPath() {
        Hashtable params;
        (params = new Hashtable()).put("method", "getinvitationmsg");
        params.put("phone", phone);
        params.put("session_key", SessionManager.getInstance().getSessionId());
        return buildQueryString(params);
    }
}
