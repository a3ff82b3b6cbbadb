/*
 * Holds a message listener, a timestamp and a packet header together; the fields are set only in
 * the constructor and read through getters, and the dispatcher argument is not stored.
 */
package unnamed;

final class MessageEntry
{
    private EventListener message;
    private long timestamp;
    private PacketHeader sender;
    
    public MessageEntry(final RequestDispatcher requestDispatcher, final EventListener message, final long timestamp, final PacketHeader sender) {
        this.message = message;
        this.timestamp = timestamp;
        this.sender = sender;
    }
    
    public final EventListener getMessage() {
        return this.message;
    }
    
    public final long getTimestamp() {
        return this.timestamp;
    }
    
    public final PacketHeader getSender() {
        return this.sender;
    }
}
