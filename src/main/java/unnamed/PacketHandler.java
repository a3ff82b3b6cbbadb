package unnamed;

/** Reply to the account status packet: closes the wait dialog once the reply to this request arrives. */
final class PacketHandler implements EventListener {
    private final HomeScreen owner;

    PacketHandler(HomeScreen owner, Bundle bundle) {
        this.owner = owner;
    }

    public final void onEventReceived(ResponsePacket resp) {
        if (resp != null && resp.getSequence() == owner.pendingRequest) {
            HomeScreen.dismissAlert(owner);
            owner.pendingRequest = -1;
        }
    }

    public final void onEventFailed(ResponsePacket resp) {
        HomeScreen.dismissAlert(owner);
        owner.pendingRequest = -1;
    }
}
