package unnamed;

/**
 * Send queue for image and sticker packets (173/174); their replies come back by sequence.
 */
public final class RequestQueue
{
    private static RequestQueue instance = null;

    public static synchronized RequestQueue getInstance()
    {
        if (instance == null)
            instance = new RequestQueue();
        return instance;
    }

    public final void enqueue(RequestPacket packet)
    {
        JobRunner.getInstance().submit(packet);
    }
}
