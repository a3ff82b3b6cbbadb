package unnamed;

import java.util.Vector;

/**
 * Reply 252: the rooms of a category, data [{id, description, avatar, total_room, create_time, name}]
 * (the same items as the category list 251).
 */
public final class LikeListResponse extends ApiResponse
{
    private RoomListResponse list = new RoomListResponse();

    public final Vector getRooms()
    {
        return this.list.getRooms();
    }

    protected final void parseBody(JsonObject response) throws AppException2
    {
        this.list.parseBody(response);
    }
}
