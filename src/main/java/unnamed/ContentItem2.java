/*
 * Holds one notification of a numeric type and, after parse, an optional payload built from the
 * JSON object's "item" field. Type 10 builds a PhoneNumber and type 13 builds a TextMessage. Types
 * 1, 2, 3, 11 and 12 are accepted but leave the payload null, and any other type throws. Callers
 * read getType to know which class getPayload holds, and still check for null, because a rejected
 * item also leaves the payload null.
 */
package unnamed;

public final class ContentItem2 {
    private int type;
    private Object payload;

    public ContentItem2(int i) {
        this.type = i;
        this.payload = null;
    }

    public final int getType() {
        return this.type;
    }

    public final Object getPayload() {
        return this.payload;
    }

    public final void parse(JsonObject json) {
        switch (this.type) {
            case 1:
            case 2:
                return;
            case 3:
                return;
            case 10:
                JsonObject item = json.getObject("item");
                if (item.has("origin")) {
                    item.get("origin");
                }
                // Missing fields fall back to "" or 0; only an empty display name or a zero id
                // rejects the item below.
                String phone = item.has("phone") ? item.getString("phone") : "";
                long uid = item.has("uid") ? item.getLong("uid") : 0;
                String displayName = item.has("dpn") ? item.getString("dpn") : "";
                String avatar = item.has("avt") ? item.getString("avt") : "";
                PhoneNumber contact = new PhoneNumber();
                contact.parse(phone);
                contact.setId(uid);
                contact.setName(displayName);
                contact.setBlocked(true);
                // The avatar URL is cached in AppStore.avatarUrls before the name and id check, so
                // a rejected item can still leave an entry there.
                if (!avatar.equals("")) {
                    AppStore.avatarUrls.put(contact.getId(), avatar);
                }
                if (displayName.equals("") || contact.getId() == 0) {
                    return;
                }
                this.payload = contact;
                return;
            case 11:
                return;
            case 12:
                return;
            case 13:
                JsonObject entry = json.getObject("item");
                TextMessage message = new TextMessage();
                message.setId(entry.has("uid") ? entry.getLong("uid") : 0);
                message.setTime(entry.has("time") ? entry.getLong("time") : 0);
                // Name and text are trimmed, so a name of only spaces counts as empty and rejects
                // the item.
                String trim = entry.has("dpn") ? entry.getString("dpn").trim() : "";
                message.setName(trim);
                message.setText(entry.has("msg") ? entry.getString("msg").trim() : "");
                if (trim.equals("") || message.getId() == 0) {
                    return;
                }
                this.payload = message;
                return;
            default:
                // Unknown types raise a checked Exception through rethrow, so parse needs no
                // throws clause.
                throw ContentItem2.<RuntimeException>rethrow(new Exception("Invalid Notify Type"));
        }
    }

    // Throws the checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the exception object passed in is thrown as it
        // is; the RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
