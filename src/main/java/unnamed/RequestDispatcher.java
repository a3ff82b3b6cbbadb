/*
 * Matches incoming ResponsePacket objects to the listeners that made requests. Callers register a
 * MessageEntry under a message id in the primary or the secondary PageTable. enqueue appends
 * responses to a queue drained by a worker thread started on demand; the worker looks each id up,
 * removes the entry, and calls onEventReceived or onEventFailed on the entry's listener, or on the
 * default handler when there is none. cleanupExpired fails entries that have waited 40 seconds,
 * and reset fails everything pending. One instance is shared through getInstance.
 */
package unnamed;

import java.util.Vector;

public final class RequestDispatcher implements Runnable
{
    private Vector queue;
    private Thread thread = null;
    private boolean running;
    private PageTable requests;
    private PageTable secondaryRequests;
    private long lastCleanupTime;
    private EventListener defaultHandler;
    /**
     * Created lazily under the class lock by getInstance.
     */
    private static RequestDispatcher instance = null;

    private RequestDispatcher()
    {
        queue = new Vector();
        running = false;
        requests = new PageTable();
        secondaryRequests = new PageTable();
        defaultHandler = null;
        lastCleanupTime = 0;
    }

    public static synchronized RequestDispatcher getInstance()
    {
        if(instance == null)
            instance = new RequestDispatcher();

        return instance;
    }

    /**
     * Replaces any earlier default handler; only one is kept.
     */
    public final void addListener(EventListener defaultHandler)
    {
        this.defaultHandler = defaultHandler;
    }

    public final void addRequest(int messageId, PacketHeader header, EventListener sender)
    {
        requests.put(messageId, new MessageEntry(this, sender, System.currentTimeMillis(), header));
    }

    public final void addSecondaryRequest(int messageId, PacketHeader header, EventListener sender)
    {
        secondaryRequests.put(messageId, new MessageEntry(this, sender, System.currentTimeMillis(), header));
    }

    public final void removeSecondaryRequest(int messageId)
    {
        secondaryRequests.remove(messageId);
    }

    public final void removeRequest(int messageId)
    {
        requests.remove(messageId);
    }

    public final synchronized void enqueue(ResponsePacket event)
    {
        // Once more than 50 events are queued, kind 301 events are dropped; events of other kinds
        // are always queued.
        if(queue.size() > 50 && event.getKind() == 301)
            return;

        queue.addElement(event);
        // A worker starts only when none exists; a running worker picks up the new event in its
        // loop.
        if(thread == null)
        {
            running = false;
            thread = new Thread(this);
            thread.start();
        }
    }

    // runs at most every 10 seconds and fails requests waiting for 40 seconds or more
    public final void cleanupExpired()
    {
        // Calls made within 10 s of the last run return at once.
        long currentTime;
        if((currentTime = System.currentTimeMillis()) - lastCleanupTime < 10000)
            return;

        lastCleanupTime = currentTime;
        IntVector expiredIds = new IntVector();

        int index;
        MessageEntry entry;
        EventListener listener;

        synchronized(requests)
        {
            // The scan stops at the first entry younger than 40 s. For example, with ages of 45 s,
            // 41 s, 12 s and 50 s, only the first two fail.
            for(index = 0; index < requests.size(); index++)
            {
                if((entry = (MessageEntry) requests.getAt(index)) != null)
                {
                    if(currentTime - entry.getTimestamp() >= 40000)
                    {
                        if((listener = entry.getMessage()) != null)
                        {
                            listener.onEventFailed(new ResponsePacket(entry.getSender(), -350));
                            expiredIds.add(index);
                        }
                    }
                    else
                    {
                        break;
                    }
                }
            }

            // Indexes are removed from the highest down, so each removal leaves the positions
            // still to remove unshifted.
            index = expiredIds.size() - 1;

            while(index >= 0)
            {
                int requestIndex = expiredIds.get(index);

                if(requests.size() > requestIndex)
                    requests.removeAt(requestIndex);

                index--;
            }
        }

        expiredIds.clear();

        synchronized(secondaryRequests)
        {
            // The secondary table uses the same stop-at-first-young rule as the primary one.
            for(index = 0; index < secondaryRequests.size(); index++)
            {
                if((entry = (MessageEntry) secondaryRequests.getAt(index)) != null)
                {
                    if(currentTime - entry.getTimestamp() < 40000)
                    {
                        break;
                    }
                    else if((listener = entry.getMessage()) != null)
                    {
                        listener.onEventFailed(new ResponsePacket(entry.getSender(), -350));
                        expiredIds.add(index);
                    }
                }
            }

            index = expiredIds.size() - 1;

            while(index >= 0)
            {
                int responseIndex = expiredIds.get(index);

                if(secondaryRequests.size() > responseIndex)
                    secondaryRequests.removeAt(responseIndex);

                index--;
            }
        }
    }

    public final void reset()
    {
        clearRequests();
        clearSecondaryRequests();
    }

    public final void clearRequests()
    {
        synchronized(requests)
        {
            for(int i = 0; i < requests.size(); i++)
            {
                MessageEntry entry;
                EventListener listener;

                // Every pending listener is failed with code -350 before the table is emptied.
                if((entry = (MessageEntry) requests.getAt(i)) != null && (listener = entry.getMessage()) != null)
                {
                    listener.onEventFailed(new ResponsePacket(entry.getSender(), -350));
                }
            }

            requests.clear();
        }
    }

    public final void clearSecondaryRequests()
    {
        synchronized(secondaryRequests)
        {
            for(int requestIndex = 0; requestIndex < secondaryRequests.size(); requestIndex++)
            {
                MessageEntry entry;
                EventListener listener;

                if((entry = (MessageEntry) secondaryRequests.getAt(requestIndex)) != null && (listener = entry.getMessage()) != null)
                {
                    listener.onEventFailed(new ResponsePacket(entry.getSender(), -350));
                }
            }

            secondaryRequests.clear();
        }
    }

    public final void run()
    {
        while(queue.size() > 0)
        {
            ResponsePacket response = (ResponsePacket) queue.elementAt(0);
            queue.removeElementAt(0);
            EventListener listener;

            // A null entry in the queue is skipped.
            if(response == null)
                continue;

            MessageEntry entry = null;
            int messageId = response.getId();

            // The primary table is checked first, so an id registered in both tables matches only
            // there.
            if(requests.containsKey(messageId))
            {
                entry = (MessageEntry) requests.get(messageId);
                requests.remove(messageId);
            }
            else if(secondaryRequests.containsKey(messageId))
            {
                entry = (MessageEntry) secondaryRequests.get(messageId);
                secondaryRequests.remove(messageId);
            }

            // Responses with no matching entry, or whose entry has no listener, go to the default
            // handler, which may itself be null.
            listener = defaultHandler;

            if(entry != null && entry.getMessage() != null)
                listener = entry.getMessage();

            // A type-3 packet with nonzero flags fails with code -340 before the status is
            // checked.
            if(response.getPacketType() == 3)
            {
                if(response.getFlags() != 0)
                {
                    response.setCode(-340);
                    if(listener != null)
                        listener.onEventFailed(response);

                    continue;
                }
            }

            // Any status other than 1 fails with code -370 without dispatch.
            if(response.getStatus() != 1)
            {
                response.setCode(-370);
                if(listener != null)
                    listener.onEventFailed(response);

                continue;
            }

            // dispatch runs before the code is read. Code 0 succeeds, 102 sets the session state
            // to 1 with no listener call, and any other code fails.
            response.dispatch();

            if(response.getCode() == 0)
            {
                if(listener != null)
                {
                    listener.onEventReceived(response);
                }
            }
            else if(response.getCode() == 102)
            {
                SessionManager.getInstance().setState(1);
            }
            else if(listener != null)
            {
                listener.onEventFailed(response);
            }
        }

        // Under the same lock as enqueue, the worker reference is dropped and a new worker is
        // started if events arrived after the loop ended, so none are left waiting.
        synchronized(this)
        {
            if(thread != null)
            {
                thread.interrupt();
                thread = null;
            }

            thread = null;

            if(queue.size() > 0)
            {
                thread = new Thread(this);
                thread.start();
            }
        }
    }
}
