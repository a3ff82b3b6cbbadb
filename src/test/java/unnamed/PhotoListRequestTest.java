package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import org.junit.Test;

public class PhotoListRequestTest {
    private String query;

    @Test
    public void albumPhotosComeBackAsGridEntries() throws Exception {
        final byte[] body = ("{\"error_code\":0,\"data\":[{\"id\":5,\"ownerId\":1001,\"url\":\"http://f/5.jpg\","
                + "\"thumb\":\"http://f/5t.jpg\",\"desc\":\"Biển\",\"time\":1700}]}").getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            query = exchange.getRequestURI().getRawQuery();
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        try {
            AppInfo.setAppName("key");
            AppInfo.setAppVersion("secret");
            SessionManager.getInstance().setSessionKey("sk1");
            PhotoListRequest request = new PhotoListRequest(1001L, 1, null);
            request.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/photo?";
            request.pause();
            UserProfile photo = (UserProfile) request.getPhotos().elementAt(0);
            assertEquals("http://f/5.jpg", photo.getKey());
            assertEquals(5L, photo.getUserId());
            assertEquals(1001L, photo.getDob());
            assertEquals("http://f/5t.jpg", photo.getAvatar());
            assertTrue(query.indexOf("method=Photo.list") >= 0 && query.indexOf("uid=1001") >= 0);
        } finally {
            server.stop(0);
        }
    }
}
