package unnamed;

import java.util.Hashtable;

/**
 * Singleton queue of messages keyed by record id. At most one message is in flight at a time.
 */
public final class RequestQueue2 implements RecordListener {
    private OrderedMap pending;
    private Hashtable inFlight;
    
    private RequestQueue2() {
    	this.pending = new OrderedMap();
    	this.inFlight = new Hashtable();
    }
    
    private static RequestQueue2 instance = null;
    
    public static synchronized RequestQueue2 getInstance() {
        if (RequestQueue2.instance == null) {
            RequestQueue2.instance = new RequestQueue2();
        }
        return RequestQueue2.instance;
    }
    
    /**
     * Queues a Message unless it is already pending, then dispatches.
     * Messages with action code -15 or -11 are queued with action code -13.
     * @param message The Message to queue
     */
    public final void submit(final Message message) {
        if (message == null) {
            return;
        }
        // A duplicate id keeps the earlier queued instance. The new message gets no done listener,
        // but dispatch still runs.
        final Long key = new Long(message.getRecordId());
        if (!this.pending.containsKey(key)) {
            final int actionCode;
            if ((actionCode = message.getActionCode()) == -15 || actionCode == -11) {
                message.setActionCode(-13);
            }
            this.pending.put(key, message);
            message.setDoneListener(this);
        }
        this.dispatch();
    }
    
    /**
     * Sends the first pending message while nothing is in flight;
     * messages that cannot be sent in their state are dropped from the queue.
     */
    private void dispatch() {
        // Once a message is sent, inFlight is non-empty and the loop stops. The sent message stays
        // at the head of pending until onFinished.
        while (this.inFlight.size() <= 0 && this.pending.size() > 0) {
            final Message message = (Message)this.pending.valueAt(0);
            final int n = message.getState();
            final int actionCode = message.getActionCode();
            // States -203, -206, -214 and -216 are always sent. States -205, -204 and -209 are
            // sent only with action code -13. Any other state is dropped.
            if (n != -203 && n != -206 && n != -214 && n != -216) {
                if (n != -205 && n != -204 && n != -209) {
                    this.pending.removeAt(0);
                    continue;
                }
                if (actionCode == -13) {
                    this.inFlight.put(new Long(message.getRecordId()), "");
                    message.send();
                    continue;
                }
                this.pending.removeAt(0);
                continue;
            }
            this.inFlight.put(new Long(message.getRecordId()), "");
            message.send();
        }
    }
    
    /**
     * Marks the message as no longer in flight.
     * Unless its action code is -13, removes it from the queue, stores it
     * and records it to history.
     * Then dispatches any queued messages.
     */
    public final void onFinished(final Message message) {
        final Long key = new Long(message.getRecordId());
        if (this.inFlight.containsKey(key)) {
            this.inFlight.remove(key);
        }
        // A -13 message stays at the head of pending. The dispatch below examines it again by its
        // current state.
        if (message.getActionCode() != -13) {
            this.pending.remove(key);
            DiskPageCache.getInstance().insertWrite(message.getRecordId(), message.toBytes());
            ChatStore.getInstance().processIncoming(message);
        }
        this.dispatch();
    }
    
    public final void clear() {
        this.pending.clear();
        this.inFlight.clear();
    }
    
    /**
     * Returns request with given id from pending queue
     */
    public final Message findRequest(final long n) {
        final Long key;
        // This only searches pending, and it also returns a message that has already been sent but
        // is not finished.
        if (this.pending.containsKey(key = new Long(n))) {
            return (Message)this.pending.get(key);
        }
        return null;
    }
}
