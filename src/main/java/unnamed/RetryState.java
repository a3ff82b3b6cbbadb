/*
 * Shared retry and error counters; both times start at Long.MAX_VALUE.
 */
package unnamed;

public final class RetryState {
	public static byte retryCount = 0;
	public static long nextRetryTime = Long.MAX_VALUE;
	public static byte errorCount = 0;
	public static long lastErrorTime = Long.MAX_VALUE;
}
