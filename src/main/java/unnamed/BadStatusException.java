package unnamed;

/**
 * Thrown when a reply header carries a status other than 1.
 */
public final class BadStatusException extends Exception
{
    public BadStatusException()
    {
        super();
    }
}
