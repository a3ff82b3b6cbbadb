package unnamed;

public final class InvalidSignatureException extends Exception
{
    public InvalidSignatureException()
    {
        super("Invalid Signature ");
    }
}
