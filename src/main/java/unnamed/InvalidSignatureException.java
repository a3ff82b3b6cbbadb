/*
 * Unchecked exception whose constructor always supplies the message "Invalid Signature ".
 */
package unnamed;

public final class InvalidSignatureException extends RuntimeException
{
    public InvalidSignatureException()
    {
        super("Invalid Signature ");
    }
}
