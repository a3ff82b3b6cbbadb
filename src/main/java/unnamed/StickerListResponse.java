package unnamed;

import java.util.Vector;

/**
 * Reply 172: the stickers of a category, data [{id, type (1-6), name, pkg}]; pkg, the category, names the
 * folder its pictures are kept in.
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
            short pkg = (short) (item.has("pkg") ? item.getInt("pkg") : 0);
            this.items.addElement(new StickerData(id, type, name, "", (byte) 0, pkg));
        }
    }
}
