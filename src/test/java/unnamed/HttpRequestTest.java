package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.zip.GZIPOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpRequestTest {
    private HttpServer server;
    private byte[] body;
    private boolean gzip;
    private String query;

    private final StringBuffer calls = new StringBuffer();
    private final Closeable listener = new Closeable() {
        public void onRequestSuccess(MediaControl r) { calls.append("success "); }
        public void onRequestCancelled(MediaControl r) { calls.append("cancelled "); }
        public void onRequestFailed(MediaControl r) { calls.append("failed "); }
    };

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            query = exchange.getRequestURI().getRawQuery();
            if (gzip) {
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            }
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        AppInfo.setAppName("key");
        AppInfo.setAppVersion("secret");
        SessionManager.getInstance().setSessionKey("sk1");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private SearchProfileRequest search() {
        SearchProfileRequest request = new SearchProfileRequest("0901", listener);
        request.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/contact/searchProfile?";
        return request;
    }

    @Test
    public void gzipReplyIsParsedAndReported() throws Exception {
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        GZIPOutputStream zip = new GZIPOutputStream(packed);
        zip.write("{\"error_code\":0,\"data\":{\"uid\":77,\"dpn\":\"Lan\",\"avt\":\"\"}}".getBytes("UTF-8"));
        zip.close();
        body = packed.toByteArray();
        gzip = true;
        SearchProfileRequest request = search();
        request.pause();
        assertEquals("success ", calls.toString());
        assertEquals(77L, ((FriendInfo) request.getProfiles().elementAt(0)).getId());
        assertTrue(query.indexOf("session_key=sk1") >= 0 && query.indexOf("sig=") >= 0);
    }

    @Test
    public void errorCodeInEnvelopeFailsTheRequest() {
        body = "{\"error_code\":1011,\"data\":null}".getBytes();
        SearchProfileRequest request = search();
        request.pause();
        assertEquals("failed ", calls.toString());
        assertEquals(1011, request.getErrorCode());
    }

    @Test
    public void sessionErrorDropsTheSessionKey() {
        body = "{\"error_code\":102}".getBytes();
        final StringBuffer lifecycle = new StringBuffer();
        SessionManager.getInstance().register(new LifecycleListener() {
            public void onPause() { lifecycle.append("pause"); }
            public void onResume() { lifecycle.append("resume"); }
        });
        try {
            search().pause();
            fail("a session error is thrown on to the task queue for a retry");
        } catch (InvalidSessionKeyException expected) {
        }
        assertEquals("pause", lifecycle.toString());
        try {
            SessionManager.getInstance().getSessionKey();
            fail("the refused key is dropped");
        } catch (InvalidSessionKeyException expected) {
        }
    }
}
