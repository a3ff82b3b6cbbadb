package unnamed;

/** Reply to the notification list packet (182): the list opens with the notices the reply carries. */
final class PacketHandler implements EventListener {
    private final HomeScreen owner;

    private final Bundle bundle;

    PacketHandler(HomeScreen owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }

    public final void onEventReceived(ResponsePacket resp) {
        if (resp != null && resp.getSequence() == owner.pendingRequest) {
            HomeScreen.dismissAlert(owner);
            owner.pendingRequest = -1;
            if (resp.getBody() instanceof ListResponse) {
                bundle.put("$data$", ((ListResponse) resp.getBody()).getItems());
                ChatManager.getInstance().openNotificationPanel(bundle);
            }
        }
    }

    public final void onEventFailed(ResponsePacket resp) {
        HomeScreen.dismissAlert(owner);
        owner.pendingRequest = -1;
        ScreenStack.pop();
    }
}
