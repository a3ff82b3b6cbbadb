package unnamed;

public final class ResourceException extends Exception
{
	public ResourceException(String message)
	{
		super(message);
	}
}
