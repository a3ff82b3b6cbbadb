package unnamed;

/**
 * Thrown when the upload channel is still sending another packet.
 */
public final class ServerBusyException extends Exception
{
    public ServerBusyException()
    {
        super();
    }
}
