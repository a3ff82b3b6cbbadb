/*
 * Clears a request's id from the resource manager's index whether the response arrived or failed,
 * so the entry is dropped on either outcome.
 */
package unnamed;

/**
 * Forwards request events to the resource manager's index
 */
final class EventForwarder implements EventListener {

	/**
	 * Resource manager
	 */
	private final ResourceManager target;
	
	EventForwarder(ResourceManager target) {
		this.target = target;
	}
	
	public final void onEventReceived(final ResponsePacket requestedAction) {
		ResourceManager.getIndex(target).remove(requestedAction.getId());
	}
	
	public final void onEventFailed(final ResponsePacket requestedAction) {
		ResourceManager.getIndex(target).remove(requestedAction.getId());
	}
}
