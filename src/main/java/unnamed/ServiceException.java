/*
 * Application exception type, constructible with or without a detail message.
 */
package unnamed;

public final class ServiceException extends AppException
{
	public ServiceException() {
	}
	
	public ServiceException(String message) {
		super(message);
	}
}
