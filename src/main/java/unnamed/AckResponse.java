package unnamed;

/**
 * Reply 143: an acknowledgement; only its error code matters.
 */
public final class AckResponse extends ApiResponse
{
    protected final void parseBody(JsonObject response)
    {
    }
}
