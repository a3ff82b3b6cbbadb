package unnamed;

/**
 * Replies 101 and 121 (one-to-one messages, kind 1) and 301 (room messages, kind 2):
 * data [{id, from, to, name, type, body, url, status}] where id is the message id (also its time),
 * from/to the sender and the receiver (user or room id), type the message kind (-203 text, -204 image,
 * -205 voice, -209 file, -214 sticker, -213 recall ...), status an optional receipt code (-24 seen).
 * Every id is acknowledged back to the server.
 */
public final class IdListResponse extends ApiResponse
{
    private final byte kind;
    private ObjectVector messages = new ObjectVector();
    private LongVector ids = new LongVector();

    public IdListResponse(byte kind)
    {
        this.kind = kind;
    }

    public final ObjectVector getMessages()
    {
        return this.messages;
    }

    public final LongVector getIds()
    {
        return this.ids;
    }

    protected final void parseBody(JsonObject response) throws AppException2
    {
        JsonArrayReader data = response.getArray("data");
        for (int i = 0; i < data.length(); ++i)
        {
            JsonObject item = data.getObject(i);
            long id = item.getLong("id");
            long from = item.getLong("from");
            long to = item.getLong("to");
            if (this.kind == 2)
                to = TimeUtil.isOffset(to) ? to : to + 2147483647L;
            String name = item.has("name") ? item.getString("name") : "";
            int type = item.has("type") ? item.getInt("type") : -203;
            String body = item.has("body") ? item.getString("body") : "";
            String url = item.has("url") ? item.getString("url") : "";
            Message message = new Message(name, from, to, body, id, type, 0, url, from == AppStore.userId);
            int[] media = type == -214 ? ErrorText.decodeMedia(body) : null;
            if (media != null)
            {
                // a sticker's body is "set,id,kind" (ErrorText.encodeMedia): its picture is looked up by them
                message.setMediaKind((short) media[0]);
                message.setMediaId(media[1]);
                message.setMediaFlag((byte) media[2]);
                message.setPlayState(StickerData.isPlayable((byte) media[2]) ? -154 : -150);
            }
            if (!message.isOutgoing() && (type == -204 || type == -205))
            {
                // the photo or clip is the body's url (with its thumbnail), as the sender's upload named it
                message.setBody(url.length() == 0 ? body : body + "?url_thumb=" + url);
                message.detectAttachment();
                message.buildLayout();
            }
            else if (!message.isOutgoing())
                message.setStatus(type == -209 ? -12 : -10);
            if (item.has("status"))
                message.setStatus(item.getInt("status"));
            this.messages.addElement(message);
            this.ids.add(id);
        }
    }
}
