package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Socket frame header, big-endian.
 * Request, by version:
 *   1: u8 ver | i32 seq | u8 flag | i32 userId | u8 client | i16 cmd | u8 sub | i32 len
 *   2: the same up to sub, then i32 target | u8 targetType | i64 param | i32 len
 *   3: the same up to sub, then i32 extra | i32 len
 * A reply has the same layout with a u8 status (1 = ok) right after the version byte.
 */
public final class PacketHeader
{
    private byte version;
    private byte status;
    private int sequence;
    private byte flag;
    private int userId;
    private byte clientType;
    private short command;
    private byte subType;
    private int target;
    private byte targetType;
    private long param;
    private int extra;
    private int length;

    public PacketHeader()
    {
        this.status = 0;
    }

    public PacketHeader(byte version, int sequence, byte flag, int userId, byte clientType, short command, byte subType, int length)
    {
        this.version = version;
        this.sequence = sequence;
        this.flag = flag;
        this.userId = userId;
        this.clientType = clientType;
        this.command = command;
        this.subType = subType;
        this.length = length;
    }

    public PacketHeader(byte version, int sequence, byte flag, int userId, byte clientType, short command, byte subType, int extra, int length)
    {
        this(version, sequence, flag, userId, clientType, command, subType, length);
        this.extra = extra;
    }

    public PacketHeader(byte version, int sequence, byte flag, int userId, byte clientType, short command, byte subType, int target, byte targetType, long param, int length)
    {
        this(version, sequence, flag, userId, clientType, command, subType, length);
        this.target = target;
        this.targetType = targetType;
        this.param = param;
    }

    public final byte[] getBytes() throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(this.version);
        out.writeInt(this.sequence);
        out.writeByte(this.flag);
        out.writeInt(this.userId);
        out.writeByte(this.clientType);
        out.writeShort(this.command);
        out.writeByte(this.subType);
        if (this.version == 2)
        {
            out.writeInt(this.target);
            out.writeByte(this.targetType);
            out.writeLong(this.param);
        }
        else if (this.version == 3)
        {
            out.writeInt(this.extra);
        }
        out.writeInt(this.length);
        out.flush();
        return bytes.toByteArray();
    }

    // reads a reply header
    public final void read(InputStream in) throws IOException
    {
        DataInputStream data = new DataInputStream(in);
        this.version = data.readByte();
        this.status = data.readByte();
        this.sequence = data.readInt();
        this.flag = data.readByte();
        this.userId = data.readInt();
        this.clientType = data.readByte();
        this.command = data.readShort();
        this.subType = data.readByte();
        if (this.version == 2)
        {
            this.target = data.readInt();
            this.targetType = data.readByte();
            this.param = data.readLong();
        }
        else if (this.version == 3)
        {
            this.extra = data.readInt();
        }
        this.length = data.readInt();
    }

    public final byte getStatus()
    {
        return this.status;
    }

    public final int getSequence()
    {
        return this.sequence;
    }

    public final byte getFlag()
    {
        return this.flag;
    }

    public final byte getClientType()
    {
        return this.clientType;
    }

    public final short getCommand()
    {
        return this.command;
    }

    public final byte getSubType()
    {
        return this.subType;
    }

    public final long getParam()
    {
        return this.param;
    }

    public final int getLength()
    {
        return this.length;
    }

    public final String toString()
    {
        return "cmd=" + this.command + " sub=" + this.subType + " seq=" + this.sequence + " status=" + this.status + " len=" + this.length;
    }
}
