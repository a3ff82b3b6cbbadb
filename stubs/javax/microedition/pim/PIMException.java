// Stand-in for the JSR-75 PIM API (the phone's contact book), which MicroEmulator does not ship.
package javax.microedition.pim;

public class PIMException extends Exception {
    public PIMException(String message) {
        super(message);
    }
}
