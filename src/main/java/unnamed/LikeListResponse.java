package unnamed;

import java.util.Vector;

/**
 * Reply 252: the rooms of a category, data [{id, description, avatar, total_room, create_time, name}]
 * (the items of the category list 251), each a room entry (LongOffsetValue: offset id, name, description,
 * members).
 */
public final class LikeListResponse extends ApiResponse
{
    private Vector rooms = new Vector();

    public final Vector getRooms()
    {
        return this.rooms;
    }

    protected final void parseBody(JsonObject response) throws AppException2
    {
        JsonArrayReader data = response.getArray("data");
        for (int i = 0; i < data.length(); ++i)
        {
            try
            {
                JsonObject item = data.getObject(i);
                int id = item.has("id") ? item.getInt("id") : -1;
                String avatar = item.has("avatar") ? item.getString("avatar") : "resource:///connect/ic_avatar_chatroom.png";
                LongOffsetValue room = new LongOffsetValue(id, item.has("name") ? item.getString("name") : "",
                        item.has("description") ? item.getString("description") : "", 0,
                        item.has("total_room") ? item.getInt("total_room") : 0);
                AppStore.avatarUrls.put(room.getId(), avatar);
                this.rooms.addElement(room);
            }
            catch (Exception e)
            {
            }
        }
    }
}
