package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * Main send queue of the chat socket. A submitted packet's requester is registered by sequence
 * so that the reply reaches it; enqueued packets expect no answer.
 */
public final class JobRunner implements Runnable
{
    private Vector queue = new Vector();
    private Thread thread = null;
    private static JobRunner instance = null;

    private JobRunner()
    {
    }

    public static synchronized JobRunner getInstance()
    {
        if (instance == null)
            instance = new JobRunner();
        return instance;
    }

    public final void submit(RequestPacket packet)
    {
        if (packet.getSession() != null)
            RequestDispatcher.getInstance().addRequest(packet.getSequence(), packet.getHeader(), packet.getSession());
        enqueue(packet);
    }

    public final synchronized void enqueue(RequestPacket packet)
    {
        queue.addElement(packet);
        if (thread == null)
        {
            thread = new Thread(this);
            thread.start();
        }
        notifyAll();
    }

    // called when the socket is open again
    public final synchronized void wake()
    {
        notifyAll();
    }

    private synchronized RequestPacket next()
    {
        while (queue.size() == 0 || !ConnectionHub.getInstance().isConnected())
        {
            try
            {
                wait(queue.size() == 0 ? 0L : 1000L);
            }
            catch (InterruptedException e)
            {
                return null;
            }
        }
        RequestPacket packet = (RequestPacket) queue.elementAt(0);
        queue.removeElementAt(0);
        return packet;
    }

    public final void run()
    {
        RequestPacket packet;
        while ((packet = next()) != null)
        {
            try
            {
                ConnectionHub.getInstance().send(packet);
            }
            catch (IOException e)
            {
                // the requester fails by timeout; the keeper reconnects
                ConnectionHub.getInstance().disconnect();
            }
        }
        thread = null;
    }
}
