package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.InflaterInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ZaloServerTest {
    private ZaloServer server;
    private String base;

    @Before
    public void start() throws IOException {
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("http", String.valueOf(freePort()));
        settings.put("socket", String.valueOf(freePort()));
        settings.put("upload", String.valueOf(freePort()));
        settings.put("files", Files.createTempDirectory("files").toString());
        settings.put("seed", new File("stubs/server/seed.txt").getPath());
        server = new ZaloServer(settings);
        server.start();
        base = "http://127.0.0.1:" + settings.get("http") + "/api/";
    }

    @After
    public void stop() {
        server.stop();
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private Map<?, ?> get(String path) throws IOException {
        try (InputStream in = new URL(base + path).openStream()) {
            return (Map<?, ?>) Json.parse(new String(ZaloServer.readAll(in), StandardCharsets.UTF_8));
        }
    }

    private Map<?, ?> activate(String phone) throws IOException {
        assertEquals(0L, get("register.getActiveCode?phone_num=" + phone).get("error_code"));
        String code = server.state.activationCodes.get(phone);
        return (Map<?, ?>) get("register.activeCode?phone_num=" + phone + "&code=" + code).get("data");
    }

    @Test
    public void activationCodeGivesAccountAndLoginToken() throws IOException {
        get("register.getActiveCode?phone_num=0909123456");
        assertEquals(2002L, get("register.activeCode?phone_num=0909123456&code=").get("error_code"));
        assertEquals(2004L, get("register.activeCode?phone_num=0909123456&code=x").get("error_code"));
        String code = server.state.activationCodes.get("0909123456");
        Map<?, ?> data = (Map<?, ?>) get("register.activeCode?phone_num=0909123456&code=" + code).get("data");
        assertEquals("true", data.get("is_new"));
        assertEquals(String.valueOf(server.socketPort), ((Map<?, ?>) data.get("socketServer")).get("port"));
        String token = ZaloServer.md5("0909123456" + data.get("token"));
        Map<?, ?> login = get("login.doLogin?phone_num=0909123456&token=" + token);
        assertEquals(data.get("user_id"), ((Map<?, ?>) login.get("data")).get("user_id"));
        assertEquals(2004L, get("login.doLogin?phone_num=0909123456&token=bad").get("error_code"));
    }

    @Test
    public void photoListHoldsOnlyTheOwnersPhotos() throws IOException {
        activate("0901000001");
        String key = (String) activate("0901000002").get("session_key");
        for (int owner = 1001; owner <= 1002; owner++) {
            State.Photo ph = new State.Photo();
            ph.id = owner - 1000;
            ph.owner = owner;
            ph.url = "u" + owner;
            server.state.photos.put(ph.id, ph);
        }
        List<?> list = (List<?>) get("photo?method=Photo.list&uid=1001&session_key=" + key).get("data");
        assertEquals(1, list.size());
        assertEquals("u1001", ((Map<?, ?>) list.get(0)).get("url"));
    }

    @Test
    public void textMessageIsPushedAckedAndReceipted() throws IOException {
        activate("0901000001");
        activate("0901000002");
        Socket a = connect(server.socketPort, 1001);
        Socket b = connect(server.socketPort, 1002);
        send(a, 2, 7, 1001, 101, 1, 1002, 555L, "xin chào".getBytes(StandardCharsets.UTF_8));
        assertEquals(7, reply(a).seq);
        Reply push = reply(b);
        assertEquals(101, push.cmd);
        Map<?, ?> m = (Map<?, ?>) ((List<?>) push.json().get("data")).get(0);
        assertEquals("xin chào", m.get("body"));
        assertEquals(1001L, m.get("from"));
        ByteArrayOutputStream ack = new ByteArrayOutputStream();
        new DataOutputStream(ack).writeLong((Long) m.get("id"));
        send(b, 1, 8, 1002, 102, 0, 0, 0, ack.toByteArray());
        Reply seen = reply(a);
        assertEquals(102, seen.cmd);
        assertEquals(555L, new DataInputStream(new java.io.ByteArrayInputStream(seen.body)).readLong());
        a.close();
        b.close();
    }

    @Test
    public void chunkedUploadIsStoredAndServedByUrl() throws IOException {
        byte[] file = new byte[15000];
        for (int i = 0; i < file.length; i++) file[i] = (byte) (i * 7);
        Socket up = new Socket("127.0.0.1", server.uploadPort);
        Map<?, ?> data = null;
        for (int index = 1; index <= 2; index++) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(body);
            out.writeInt(42);
            out.writeShort(2);
            out.writeShort(index);
            out.writeInt(file.length);
            out.write("file:///E:/pic.jpg".getBytes(StandardCharsets.UTF_8));
            out.write(file, (index - 1) * 10240, index == 1 ? 10240 : file.length - 10240);
            send(up, 2, index, 1001, 161, 31, 1002, 0, body.toByteArray());
            data = (Map<?, ?>) reply(up).json().get("data");
            assertEquals(index == 2, data.get("isFinish"));
        }
        String url = (String) ((Map<?, ?>) data.get("data")).get("org");
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(file, ZaloServer.readAll(in));
        }
        up.close();
    }

    private static Socket connect(int port, int userId) throws IOException {
        Socket s = new Socket("127.0.0.1", port);
        send(s, 1, 0, userId, 1, 2, 0, 0, new byte[] {5});
        assertEquals(1, reply(s).status);
        return s;
    }

    private static void send(Socket s, int ver, int seq, int userId, int cmd, int sub, int target, long param, byte[] body)
            throws IOException {
        DataOutputStream out = new DataOutputStream(s.getOutputStream());
        out.writeByte(ver);
        out.writeInt(seq);
        out.writeByte(0);
        out.writeInt(userId);
        out.writeByte(3);
        out.writeShort(cmd);
        out.writeByte(sub);
        if (ver == 2) {
            out.writeInt(target);
            out.writeByte(3);
            out.writeLong(param);
        }
        out.writeInt(body.length);
        out.write(body);
        out.flush();
    }

    private static final class Reply {
        int status, seq, cmd;
        byte[] body;

        Map<?, ?> json() throws IOException {
            return (Map<?, ?>) Json.parse(new String(ZaloServer.readAll(new InflaterInputStream(
                    new java.io.ByteArrayInputStream(body))), StandardCharsets.UTF_8));
        }
    }

    private static Reply reply(Socket s) throws IOException {
        s.setSoTimeout(5000);
        DataInputStream in = new DataInputStream(s.getInputStream());
        Reply r = new Reply();
        assertEquals(1, in.readByte());
        r.status = in.readByte();
        r.seq = in.readInt();
        in.readByte();
        in.readInt();
        in.readByte();
        r.cmd = in.readShort();
        in.readByte();
        r.body = new byte[in.readInt()];
        in.readFully(r.body);
        return r;
    }
}
