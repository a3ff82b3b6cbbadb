package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SmsInviteTest {
    private HttpServer server;
    private byte[] body;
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
            query = exchange.getRequestURI().getQuery();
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

    /** A phone-book row as the invite list builds it: name and the number's digits. */
    private static PhoneNumber contact(String name, String phone) {
        PhoneNumber entry = new PhoneNumber();
        entry.setName(name);
        entry.setPhone(phone);
        return entry;
    }

    private SendInviteRequest invite(String reply) {
        body = reply.getBytes();
        Vector contacts = new Vector();
        contacts.addElement(contact("An", "0912 345-678"));
        contacts.addElement(contact("No number", ""));
        contacts.addElement(contact("Binh", "+84987654321"));
        SendInviteRequest request = new SendInviteRequest(contacts, "Hello", 1, listener);
        request.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/sms/sendInvite?";
        request.pause();
        return request;
    }

    @Test
    public void invitesGoToTheNumbersOfTheCheckedContactsAndReportTheFreeSmsLeft() {
        SendInviteRequest request = invite("{\"error_code\":0,\"data\":4}");
        assertEquals("success ", calls.toString());
        assertTrue(query, query.indexOf("list_phone=912345678,84987654321&") >= 0 || query.endsWith("list_phone=912345678,84987654321"));
        assertEquals(4, request.getSentCount());
    }

    @Test
    public void quotaErrorFailsTheInviteWithTheCountLeft() {
        SendInviteRequest request = invite("{\"error_code\":2013,\"data\":0}");
        assertEquals("failed ", calls.toString());
        assertEquals(2013, request.getErrorCode());
        assertEquals(0, request.getSentCount());
    }
}
