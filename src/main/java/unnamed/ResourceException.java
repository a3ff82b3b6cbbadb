/*
 * Unchecked exception that only carries a message.
 */
package unnamed;

public final class ResourceException extends RuntimeException
{
	public ResourceException(String message)
	{
		super(message);
	}
}
