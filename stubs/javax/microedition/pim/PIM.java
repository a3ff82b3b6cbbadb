// Stand-in for the JSR-75 PIM API (the phone's contact book), which MicroEmulator does not ship.
// The emulator's user fills the book: one contact a line, "name;phone number", in the file that the
// system property pim.contacts names (by default ~/.microemulator/contacts.txt). A missing file is an
// empty book.
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

public abstract class PIM {
    public static final int CONTACT_LIST = 1;
    public static final int READ_ONLY = 1;

    private static final String BOOK = "contacts";

    public static PIM getInstance() {
        return new PIM() {
        };
    }

    public String[] listPIMLists(int type) {
        return type == CONTACT_LIST ? new String[] { BOOK } : new String[0];
    }

    public PIMList openPIMList(int type, int mode, String name) throws PIMException {
        if (type != CONTACT_LIST || !BOOK.equals(name)) {
            throw new PIMException("no list " + name);
        }
        final Vector contacts = new Vector();
        File file = new File(System.getProperty("pim.contacts",
                System.getProperty("user.home") + "/.microemulator/contacts.txt"));
        if (file.exists()) {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                try {
                    for (String line; (line = in.readLine()) != null;) {
                        final int split = line.indexOf(';');
                        if (split > 0) {
                            final String fullName = line.substring(0, split).trim();
                            final String number = line.substring(split + 1).trim();
                            contacts.addElement(new Contact() {
                                public String getString(int field, int index) {
                                    if (index != 0) {
                                        throw new IndexOutOfBoundsException();
                                    }
                                    if (field == FORMATTED_NAME) {
                                        return fullName;
                                    }
                                    if (field == TEL) {
                                        return number;
                                    }
                                    throw new IllegalArgumentException("no field " + field);
                                }
                            });
                        }
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new PIMException(e.toString());
            }
        }
        return new PIMList() {
            public Enumeration items() {
                return contacts.elements();
            }
        };
    }
}
