/*
 * Holds one packet: its timestamp, type, data array with offset and length, and a callback that
 * can be attached after construction.
 */
package unnamed;

final class PacketData {
    private long timestamp;
    private int offset;
    private byte data[];
    private int type;
    private int length;
    private PacketCallback callback;
    
    public PacketData(DiskPageCache cache, long timestamp, byte[] data, int type, int offset, int length) {
        this.timestamp = timestamp;
        // The array reference is stored as given, so later changes by the caller show through
        // getData.
        this.data = data;
        this.offset = offset;
        this.type = type;
        this.length = length;
    }
    
    public final long getTimestamp() {
        return timestamp;
    }
    
    public final byte[] getData() {
        return data;
    }
    
    public final int getLength() {
        return length;
    }
    
    public final int getType() {
        return type;
    }
    
    public final void setCallback(PacketCallback callback) {
        this.callback = callback;
    }
    
    public final PacketCallback getCallback() {
        return callback;
    }
}
