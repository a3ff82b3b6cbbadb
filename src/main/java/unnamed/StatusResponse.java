package unnamed;

import java.util.Vector;

/**
 * Reply 142 to the periodic listener packet: the ids of the friends online now.
 */
public final class StatusResponse extends ApiResponse
{
    private Vector ids = new Vector();

    public final Vector getIds()
    {
        return ids;
    }

    protected final void parseBody(JsonObject response)
    {
        JsonArrayReader data = response.getArray("data");
        for (int i = 0; i < data.length(); i++)
            ids.addElement(data.getString(i));
    }
}
