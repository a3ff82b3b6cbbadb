// Stand-in for the JSR-75 PIM API (the phone's contact book), which MicroEmulator does not ship.
package javax.microedition.pim;

public interface Contact {
    int FORMATTED_NAME = 105;
    int TEL = 115;

    String getString(int field, int index);
}
