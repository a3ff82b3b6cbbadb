/*
 * Deletes the entries under one directory whose age exceeds a maximum, as a thread that is built
 * with its settings and then started. run opens the directory, takes the current time once, and
 * checks each listed entry against it. An entry's time is either its file modification time or a
 * time read from its name, chosen by useStoredTime. Every failure is swallowed, so the thread
 * never reports errors and one bad entry does not stop the loop.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Deletes the entries of a directory that are older than a maximum age.
 */
final class CacheCleaner extends Thread {
    private final String path;
    private final boolean recursive;
    /**
     * When true, the age comes from a time stored in the entry name rather than from the file.
     */
    private final boolean useStoredTime;
    /**
     * Maximum age in milliseconds; an entry is deleted only when it is strictly older.
     */
    private final long maxAge;

    CacheCleaner(String path, boolean recursive, boolean useStoredTime, long maxAge) {
        this.path = path;
        this.recursive = recursive;
        this.useStoredTime = useStoredTime;
        this.maxAge = maxAge;
    }

    public final void run() {
        FileConnection rootCon = null;
        try {
            // Mode 3 is the Connector read-write mode, which deleting children needs.
            rootCon = (FileConnection) Connector.open(this.path, 3);
            if (rootCon.exists()) {
                // The clock reading is converted by MediaTime.toServerMillis so it matches the
                // server-based times stored in entry names.
                long nowMs = MediaTime.toServerMillis(System.currentTimeMillis());
                // The second argument of FileConnection.list selects whether hidden entries are
                // listed.
                Enumeration entries = rootCon.list("*", this.recursive);
                while (entries.hasMoreElements()) {
                    FileConnection child = null;
                    try {
                        String name = (String) entries.nextElement();
                        // Listed names are relative, so path must already end with a separator for
                        // the joined URL to point inside the directory.
                        child = (FileConnection) Connector.open(new StringBuffer().append(this.path).append(name).toString());
                        long lastMod;
                        if (!this.useStoredTime) {
                            lastMod = child.lastModified();
                        } else {
                            // the time is taken from the entry name, falling back to the file's own time
                            try {
                                lastMod = Long.parseLong(DirUtils.getStoredTime(name, false));
                            } catch (NumberFormatException e) {
                                lastMod = child.lastModified();
                            }
                        }
                        // Example: with maxAge 86400000, an entry modified two days earlier gives
                        // a difference near 172800000 and is deleted; one modified an hour earlier
                        // is kept.
                        if (child.exists() && nowMs - lastMod > this.maxAge) {
                            child.delete();
                        }
                    } catch (Exception e) {
                    } finally {
                        // Each child is closed here even when opening, reading its time or
                        // deleting threw.
                        if (child != null) {
                            try {
                                child.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                rootCon.close();
            } catch (Exception ignored) {
            }
        }
    }
}
