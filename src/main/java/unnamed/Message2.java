package unnamed;

/**
 * Common part of socket packets: the frame header and the result code.
 */
public abstract class Message2
{
    protected PacketHeader header;
    protected int code;

    public final PacketHeader getHeader()
    {
        return this.header;
    }

    // sequence number that pairs a reply with its request
    public final int getSequence()
    {
        return this.header.getSequence();
    }

    public final int getId()
    {
        return getSequence();
    }

    public final int getRequestId()
    {
        return getSequence();
    }

    public final short getCommand()
    {
        return this.header.getCommand();
    }

    public final short getKind()
    {
        return getCommand();
    }

    public final int getStatus()
    {
        return this.header.getStatus();
    }

    public final byte getFlags()
    {
        return this.header.getFlag();
    }

    public final byte getPacketType()
    {
        return this.header.getClientType();
    }

    // result code: 0 ok, server error_code, or a local failure (-340, -350, -370)
    public final int getCode()
    {
        return this.code;
    }

    public final int getErrorCode()
    {
        return this.code;
    }

    public final int getResultCode()
    {
        return this.code;
    }
}
