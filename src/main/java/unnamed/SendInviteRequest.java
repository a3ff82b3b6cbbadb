/*
 * Builds an invite request whose query carries the session key, a phone list, a type of 1 and the
 * message text. The phone list is either passed in as a string or joined with commas from the
 * labels of a contact vector. On reply, checkResponse handles a non-zero error_code, and
 * parseResponse reads the number sent from "data".
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class SendInviteRequest extends ApiRequest {
    private String phoneList;
    private String content;
    private int type;
    private int sentCount = 0;

    public SendInviteRequest(Vector contacts, String text, int inviteType,
                             Closeable closable) {
        baseUrl = "https://api.chatservice.example/api/sms/sendInvite?";
        listener = closable;
        content = text;
        type = 1;
        StringBuffer buffer = new StringBuffer();
        int size = contacts.size();

        // Null or empty labels are skipped; for example, labels "111" and "222" give "111,222".
        for (int index = 0; index < size; index++) {
            BaseEntry entry;
            String label;

            if ((label = (entry = (BaseEntry) contacts.elementAt(index))
                          .getLabel()) != null && !"".equals(label)) {
                buffer.append(label);

                if (index != size - 1) {
                    buffer.append(",");
                }
            }
        }

        phoneList = buffer.toString();
    }

    public SendInviteRequest(String numbers, String text, int inviteType,
                             Closeable closable) {
        baseUrl = "https://api.chatservice.example/api/sms/sendInvite?";
        listener = closable;
        content = text;
        type = 1;
        phoneList = numbers;
    }

    public final int getSentCount() {
        return sentCount;
    }

    protected final void parseResponse(JsonObject json) {
        if (json.has("data")) {
            sentCount = json.getInt("data");
        }
    }

    /**
     * A non-zero error_code is stored as the status and passed to handleErrorCode; any count
     * already sent is read from "data" before the failure is reported and false is returned. An
     * error_code of 0 returns true, and parseResponse then reads the count.
     */
    protected final boolean checkResponse(JsonObject json) {
        int errorCode;

        if ((errorCode = json.getInt("error_code")) != 0) {
            status = errorCode;
            handleErrorCode(errorCode);

            if (json.has("data")) {
                sentCount = json.getInt("data");
            }

            notifyFailed();
            return false;
        } else {
            return true;
        }
    }

    protected final String buildPath() {
        Hashtable params;
        (params = new Hashtable()).put("session_key",
                                       SessionManager.getInstance().getSessionKey());
        params.put("list_phone", phoneList);
        params.put("type", String.valueOf(type));
        params.put("content", content);
        return buildQueryString(params);
    }
}
