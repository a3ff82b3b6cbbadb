package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;
import org.microemu.cldc.file.OverwritingFileSystem;

/** A file upload through the upload channel, against a local server that fails the first part once. */
public class UploadTest {
    private static final String PATH = "file:///C:/Zalo/clip.3gp";

    private final Vector parts = new Vector(); // "index:size" of each part the server got
    private final Vector results = new Vector();

    private void serve(ServerSocket server) throws Exception {
        Socket socket = server.accept();
        DataInputStream in = new DataInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        Vector done = new Vector();
        while (true) {
            byte[] head = new byte[31];
            in.readFully(head);
            byte[] body = new byte[((head[27] & 0xff) << 24) | ((head[28] & 0xff) << 16) | ((head[29] & 0xff) << 8)
                    | (head[30] & 0xff)];
            in.readFully(body);
            int count = body[5], index = body[7];
            parts.addElement(index + ":" + (body.length - 12 - PATH.length()));
            byte[] reply = new byte[0];
            int status = 0;
            if (parts.size() > 1) {
                status = 1;
                if (!done.contains(new Integer(index))) {
                    done.addElement(new Integer(index));
                }
                reply = ReplyFrameTest.zlib(done.size() == count
                        ? "{\"error_code\":0,\"data\":{\"isFinish\":true,\"data\":{\"org\":\"http://f/clip.3gp\",\"thumb\":\"http://f/t.jpg\"}}}"
                        : "{\"error_code\":0,\"data\":{\"isFinish\":false}}");
            }
            head[27] = (byte) (reply.length >> 24);
            head[28] = (byte) (reply.length >> 16);
            head[29] = (byte) (reply.length >> 8);
            head[30] = (byte) reply.length;
            out.write(head[0]);
            out.write(status);
            out.write(head, 1, 30);
            out.write(reply);
            out.flush();
        }
    }

    @Test
    public void fileGoesUpIn10KbPartsAndAFailedPartIsSentAgain() throws Exception {
        File root = File.createTempFile("phone", "");
        root.delete();
        new File(root, "C:/Zalo").mkdirs();
        FileOutputStream file = new FileOutputStream(new File(root, "C:/Zalo/clip.3gp"));
        file.write(new byte[25600]);
        file.close();
        HashMap parameters = new HashMap();
        parameters.put("fsRoot", root.getPath() + "/");
        new OverwritingFileSystem().registerImplementation(parameters);

        final ServerSocket server = new ServerSocket(0);
        Thread thread = new Thread() {
            public void run() {
                try {
                    serve(server);
                } catch (Exception e) {
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
        UploadServers.host = "127.0.0.1";
        UploadServers.port = String.valueOf(server.getLocalPort());

        new Connection((byte) 1, PATH, 5L, new UploadListener() {
            public void onFinished(String url, String thumbUrl) {
                results.addElement(url + " " + thumbUrl);
            }

            public void onFailed(int code) {
                results.addElement("failed " + code);
            }
        }).prepare();
        for (int i = 0; i < 100 && results.size() == 0; i++) {
            Thread.sleep(100);
        }

        assertEquals("http://f/clip.3gp http://f/t.jpg", results.elementAt(0));
        assertEquals("1:10240", parts.elementAt(0));
        assertEquals(4, parts.size());
        assertTrue(parts.lastIndexOf("1:10240") > 0);
        assertTrue(parts.contains("2:10240") && parts.contains("3:5120"));
        server.close();
    }
}
