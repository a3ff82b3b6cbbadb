package unnamed;

/**
 * One 10 KB part of a Connection upload; it receives the server's answer to its packet.
 * An error answer is retried twice, then the upload is aborted (-110).
 */
final class Chunk implements EventListener
{
    private final Connection owner;
    private final int index;
    private final long size;
    private int retries;

    Chunk(Connection owner, int index, long size)
    {
        this.owner = owner;
        this.index = index;
        this.size = size;
        this.retries = 0;
    }

    public final int getIndex()
    {
        return this.index;
    }

    public final long getSize()
    {
        return this.size;
    }

    public final int getRetries()
    {
        return this.retries;
    }

    public final void incrementRetry()
    {
        this.retries++;
    }

    public final void onEventReceived(ResponsePacket resp)
    {
        Connection.getActiveMap(this.owner).remove(resp.getSequence());
        if (Connection.isCancelled(this.owner) || Connection.isStopped(this.owner))
            return;
        MediaUploadRequest body = (MediaUploadRequest) resp.getBody();
        if (body == null)
            return;
        if (body.isNew())
        {
            // the server hands the upload to the next one: send this part there
            UploadServers.getInstance().next();
            Connection.getPendingIds(this.owner).insertAt(this.index, 0);
            Connection.startWorker(this.owner);
        }
        else if (body.isFinished())
        {
            this.owner.finish(body.getOriginalUrl(), body.getThumbUrl());
        }
    }

    public final void onEventFailed(ResponsePacket resp)
    {
        Connection.getActiveMap(this.owner).remove(resp.getSequence());
        if (Connection.isCancelled(this.owner) || Connection.isStopped(this.owner))
            return;
        if (this.retries < 2)
        {
            this.retries++;
            Connection.getPendingIds(this.owner).insertAt(this.index, 0);
            Connection.startWorker(this.owner);
        }
        else
        {
            this.owner.abort(-110);
        }
    }
}
