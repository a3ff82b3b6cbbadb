// Stand-in for the phone's JSR-75 file connection, registered with MicroEmulator's --impl in place of
// org.microemu.cldc.file.FileSystem. MicroEmulator 2.0.4 truncates a file when FileConnection opens an
// output stream on it (at the start, or at the offset given to openOutputStream(long)); JSR-75 says the
// stream overwrites the file in place from there, and the app's data files are written block by block
// that way. MicroEmulator also answers 0 for the free space of a path that does not exist yet; JSR-75 gives
// that of the file system it would be on. Everything else is MicroEmulator's.
package org.microemu.cldc.file;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.Map;

import javax.microedition.io.Connection;

import org.microemu.microedition.ImplFactory;

public class OverwritingFileSystem extends FileSystem {
    public void registerImplementation(Map parameters) {
        super.registerImplementation(parameters);
        ImplFactory.registerGCF("file", new Connector((String) parameters.get("fsRoot")));
    }

    static class Connector extends FileSystemConnectorImpl {
        private final String fsRoot;

        Connector(String fsRoot) {
            super(fsRoot);
            this.fsRoot = fsRoot;
        }

        public Connection open(String name, int mode, boolean timeouts) throws IOException {
            if (!name.startsWith("file://")) {
                throw new IOException("Invalid Protocol " + name);
            }
            return new OverwritingConnection(fsRoot, name.substring("file://".length()), this);
        }
    }

    static class OverwritingConnection extends FileSystemFileConnection {
        OverwritingConnection(String fsRoot, String name, FileSystemConnectorImpl owner) throws IOException {
            super(fsRoot, name, owner);
        }

        public OutputStream openOutputStream() throws IOException {
            return openOutputStream(0);
        }

        public DataOutputStream openDataOutputStream() throws IOException {
            return new DataOutputStream(openOutputStream(0));
        }

        public OutputStream openOutputStream(long offset) throws IOException {
            if (!exists() || isDirectory()) {
                throw new IOException("not a file: " + getURL());
            }
            final RandomAccessFile data = new RandomAccessFile(file(), "rw");
            data.seek(offset);
            return new OutputStream() {
                public void write(int b) throws IOException {
                    data.write(b);
                }

                public void write(byte[] b, int off, int len) throws IOException {
                    data.write(b, off, len);
                }

                public void close() throws IOException {
                    data.close();
                }
            };
        }

        /** JSR-75: the free space of the file system the file is on, whether the file exists yet or not. */
        public long availableSize() {
            try {
                File on = file();
                while (!on.exists()) {
                    on = on.getParentFile();
                }
                return on.getFreeSpace();
            } catch (IOException e) {
                return super.availableSize();
            }
        }

        private File file() throws IOException {
            try {
                Field field = FileSystemFileConnection.class.getDeclaredField("file");
                field.setAccessible(true);
                return (File) field.get(this);
            } catch (Exception e) {
                throw new IOException(e.toString());
            }
        }
    }
}
