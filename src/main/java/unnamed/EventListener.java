/*
 * Callback for request packets: one method for a received response, one for a failed one.
 */
package unnamed;

public interface EventListener {
	
  void onEventReceived(final ResponsePacket resp);
  
  void onEventFailed(final ResponsePacket resp);
}
