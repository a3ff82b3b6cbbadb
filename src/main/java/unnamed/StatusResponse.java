package unnamed;

/**
 * Reply 142 to the periodic listener packet: only its error code matters.
 */
public final class StatusResponse extends ApiResponse
{
    protected final void parseBody(JsonObject response)
    {
    }
}
