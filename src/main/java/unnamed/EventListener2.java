/*
 * Receives three kinds of event callbacks, each with its own fixed set of values.
 */
package unnamed;

public interface EventListener2 {
	public void onNamedEvent(String name, int value, String chatName);
	public void onTimedEvent(long time1, long time2);
	public void onCodedEvent(String id, int code1, int code2);
}
