package unnamed;

/**
 * App2's default receiver: replies nobody waits for and the server's pushes.
 */
final class EventReceiver implements EventListener
{
    private final App2 owner;

    EventReceiver(App2 owner)
    {
        this.owner = owner;
    }

    public final void onEventReceived(ResponsePacket resp)
    {
        switch (resp.getCommand())
        {
        case 101:
        case 121:
            if (resp.getBody() instanceof IdListResponse)
                this.owner.processStatus(((IdListResponse) resp.getBody()).getMessages());
            break;

        case 102:
            // the receiver has seen these messages of ours (the ids we sent them under)
            if (resp.getBody() instanceof RecordList)
            {
                LongVector seen = ((RecordList) resp.getBody()).getRecords();
                for (int i = 0; i < seen.size(); i++)
                    ChatStore.getInstance().setMessageStatus(seen.get(i), -24);
            }
            break;

        case 301:
            if (resp.getBody() instanceof IdListResponse)
                this.owner.processIncoming(((IdListResponse) resp.getBody()).getMessages());
            break;

        case 600:
            this.owner.handleUpdates(((ItemListParser) resp.getBody()).getItems());
            break;

        case 142:
            App2.clearSyncRunning(this.owner, false);
            DataSyncManager.getInstance().loadIds(((StatusResponse) resp.getBody()).getIds());
            this.owner.reloadLists();
            break;
        }
    }

    public final void onEventFailed(ResponsePacket resp)
    {
        if (resp.getCommand() == 142)
            App2.clearSyncRunning(this.owner, false);
    }
}
