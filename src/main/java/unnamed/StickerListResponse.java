package unnamed;

import java.util.Vector;

/**
 * Reply 172: the stickers of a category, data [{id, type (1-6), name}].
 */
public final class StickerListResponse extends ApiResponse
{
    private Vector items = new Vector();

    public final Vector getItems()
    {
        return this.items;
    }

    protected final void parseBody(JsonObject response) throws AppException2
    {
        JsonArrayReader data = response.getArray("data");
        for (int i = 0; i < data.length(); ++i)
        {
            JsonObject item = data.getObject(i);
            int id = item.has("id") ? item.getInt("id") : 0;
            byte type = (byte) (item.has("type") ? item.getInt("type") : 1);
            String name = item.has("name") ? item.getString("name") : "";
            this.items.addElement(new StickerData(id, type, name, "", (byte) 0, (short) 0));
        }
    }
}
