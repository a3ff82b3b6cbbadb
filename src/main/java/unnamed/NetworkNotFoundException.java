/*
 * Checked exception whose fixed message reports that the network was not found.
 */
package unnamed;

public final class NetworkNotFoundException extends Exception {
    public NetworkNotFoundException() {
        super("Net work not found");
    }
}
