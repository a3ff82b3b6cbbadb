// Stand-in for the JSR-75 PIM API (the phone's contact book), which MicroEmulator does not ship.
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList {
    Enumeration items() throws PIMException;
}
