package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Static helpers for files and folders on the device's file system (file:/// urls) and for the names
 * the image cache gives downloaded files.
 */
public final class DirUtils {

    public static boolean isPresent(String url) {
        return FileUtils.fileExists(url);
    }

    public static boolean exists(String url) {
        return FileUtils.fileExists(url);
    }

    /** Opens a file for reading; null when it is absent or cannot be opened. */
    public static InputStream openStream(String url) {
        FileConnection fc = null;
        try {
            fc = (FileConnection) Connector.open(url, Connector.READ);
            if (!fc.exists()) {
                return null;
            }
            return fc.openInputStream();
        } catch (Exception e) {
            return null;
        } finally {
            close(fc);
        }
    }

    public static InputStream readFile(String url) {
        return openStream(url);
    }

    /** Skips the bytes before an offset: a stream may skip fewer than asked at a time. */
    public static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    return;
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }

    /** Fills the buffer, or as much of it as the stream holds: a stream may read fewer than asked at a time. */
    public static void readFully(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int n = in.read(buffer, total, buffer.length - total);
            if (n < 0) {
                return;
            }
            total += n;
        }
    }

    /** Cache key of a url: MD5 hex of the url plus the extension of its path. */
    public static String toKey(String url) {
        return FileUtils.hashString(url) + getExtension(stripQuery(url), "");
    }

    public static String toCacheName(String url) {
        return toKey(url);
    }

    /** Name, relative to the cache folder, of the file stored under a key. */
    public static String toStoredName(String key) {
        return key;
    }

    /** The time a file's name holds (names are millis + extension). */
    public static String getStoredTime(String name, boolean withExtension) {
        return getFileName(name, withExtension);
    }

    /** Last path segment; without its extension when withExtension is false. */
    public static String getFileName(String path, boolean withExtension) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (!withExtension) {
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                name = name.substring(0, dot);
            }
        }
        return name;
    }

    public static String toDirName(String path, boolean withExtension) {
        return getFileName(path, withExtension);
    }

    /** Extension with its dot (".jpg"), or def when the last segment has none. */
    public static String getExtension(String path, String def) {
        String name = getFileName(path, true);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : def;
    }

    public static String getExtension(String path) {
        return getExtension(path, "");
    }

    /** A file:/// url for a path; def when the path is empty. */
    public static String normalizePath(String path, String def) {
        if (path == null || path.length() == 0) {
            return def;
        }
        if (path.startsWith("file://")) {
            return path;
        }
        return "file:///" + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static void delete(String url) {
        FileConnection fc = null;
        try {
            fc = (FileConnection) Connector.open(url, Connector.READ_WRITE);
            if (fc.exists()) {
                fc.delete();
            }
        } catch (Exception e) {
        } finally {
            close(fc);
        }
    }

    public static void deleteFile(String url) {
        delete(url);
    }

    public static void handleFile(String url) {
        delete(url);
    }

    /** Deletes a folder with the files in it (or a single file). */
    public static void removeDir(String url) {
        FileConnection fc = null;
        try {
            fc = (FileConnection) Connector.open(url, Connector.READ_WRITE);
            if (fc.exists()) {
                if (fc.isDirectory()) {
                    String dir = url.endsWith("/") ? url : url + "/";
                    Enumeration names = fc.list("*", true);
                    while (names.hasMoreElements()) {
                        removeDir(dir + (String) names.nextElement());
                    }
                }
                fc.delete();
            }
        } catch (Exception e) {
        } finally {
            close(fc);
        }
    }

    /** Creates a folder and every missing folder above it. */
    public static void ensureDir(String url, boolean hidden) {
        int start = url.startsWith("file:///") ? url.indexOf('/', 8) + 1 : 0;
        for (int slash = url.indexOf('/', start); slash > 0; slash = url.indexOf('/', slash + 1)) {
            FileConnection fc = null;
            try {
                fc = (FileConnection) Connector.open(url.substring(0, slash + 1), Connector.READ_WRITE);
                if (!fc.exists()) {
                    fc.mkdir();
                    fc.setHidden(hidden);
                }
            } catch (Exception e) {
            } finally {
                close(fc);
            }
        }
    }

    /** Copies a file; false when the source is missing, or the target exists and overwrite is false. */
    public static boolean copyFile(String from, String to, boolean overwrite) {
        FileConnection in = null;
        FileConnection out = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            in = (FileConnection) Connector.open(from, Connector.READ);
            if (!in.exists()) {
                return false;
            }
            out = (FileConnection) Connector.open(to, Connector.READ_WRITE);
            if (out.exists()) {
                if (!overwrite) {
                    return false;
                }
                out.truncate(0);
            } else {
                out.create();
            }
            is = in.openInputStream();
            os = out.openOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            os.flush();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (os != null) os.close();
            } catch (IOException e) {
            }
            close(in);
            close(out);
        }
    }

    private static String stripQuery(String url) {
        int q = url.indexOf('?');
        return q >= 0 ? url.substring(0, q) : url;
    }

    private static void close(FileConnection fc) {
        try {
            if (fc != null) fc.close();
        } catch (IOException e) {
        }
    }
}
