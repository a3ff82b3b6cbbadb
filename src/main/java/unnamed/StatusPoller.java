package unnamed;

/**
 * Pulls waiting messages (121) and notices (602) when the session starts and again while the
 * replies come back full (RetryState times are set by ResponsePacket).
 */
public final class StatusPoller implements Runnable
{
    private boolean running = false;
    private Thread thread = null;
    private static StatusPoller instance = null;

    public static synchronized StatusPoller getInstance()
    {
        if (instance == null)
            instance = new StatusPoller();
        return instance;
    }

    public final synchronized void start()
    {
        RetryState.retryCount = 0;
        RetryState.errorCount = 0;
        RetryState.nextRetryTime = System.currentTimeMillis();
        RetryState.lastErrorTime = System.currentTimeMillis();
        this.running = true;
        if (this.thread == null)
        {
            this.thread = new Thread(this);
            this.thread.start();
        }
    }

    public final void stop()
    {
        this.running = false;
    }

    public final void run()
    {
        while (this.running)
        {
            long now = System.currentTimeMillis();
            if (RetryState.nextRetryTime <= now)
            {
                RetryState.nextRetryTime = Long.MAX_VALUE;
                JobRunner.getInstance().enqueue(RequestPacket.createSyncRequest(0L, 30, null));
            }
            if (RetryState.lastErrorTime <= now)
            {
                RetryState.lastErrorTime = Long.MAX_VALUE;
                JobRunner.getInstance().enqueue(RequestPacket.createTriggerPacket(30, null));
            }
            try
            {
                Thread.sleep(1000L);
            }
            catch (InterruptedException e)
            {
            }
        }
        this.thread = null;
    }
}
