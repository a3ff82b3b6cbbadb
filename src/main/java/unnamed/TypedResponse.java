package unnamed;

/**
 * Replies 254 (join room, type 20), 255 (leave room, 10) and 256 (room setting, 30).
 * A join may carry data {msg}: the room's welcome text.
 */
public final class TypedResponse extends ApiResponse
{
    private final int type;
    private String message = "";

    public TypedResponse(int type)
    {
        this.type = type;
    }

    public final String getMessage()
    {
        return this.message;
    }

    protected final void parseBody(JsonObject response)
    {
        if (this.type == 20 && response.has("data"))
        {
            JsonObject data = response.getObject("data");
            if (data != null && data.has("msg"))
                this.message = data.getString("msg");
        }
    }
}
