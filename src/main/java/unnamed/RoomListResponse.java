/*
 * Parses the data array of a successful reply into StatusInfo room records. Missing fields get
 * defaults, and each room's avatar is cached by id.
 */
package unnamed;

import java.util.Vector;

public final class RoomListResponse extends ApiResponse {
    /**
     * Filled by parseBody and never cleared, so parsing twice with one instance appends to it.
     */
    private Vector rooms = new Vector();

    public final Vector getRooms() {
        return this.rooms;
    }

    protected final void parseBody(JsonObject response) {
        JsonArrayReader data = response.getArray("data");

        for (int i = 0; i < data.length(); ++i) {
            // A malformed item is skipped silently, and the items around it still parse.
            try {
                JsonObject item;
                // A missing id becomes -1, so rooms without ids share the avatar cache key -1.
                int id = (item = data.getObject(i)).has("id") ? item.getInt("id") : -1;
                String description = item.has("description") ? item.getString("description") : "";
                String avatar = item.has("avatar") ? item.getString("avatar") : "resource:///connect/ic_avatar_chatroom.png";
                int totalRoom = item.has("total_room") ? item.getInt("total_room") : 0;
                long createTime = item.has("create_time") ? item.getLong("create_time") : 0L;
                String name = item.has("name") ? item.getString("name") : "";
                AppStore.avatarUrls.put(id, avatar);
                StatusInfo room = new StatusInfo(id, description, totalRoom, createTime, name);
                this.rooms.addElement(room);
            } catch (Exception e) {
            }
        }

    }
}
