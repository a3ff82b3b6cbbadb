package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.InflaterInputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the messenger's servers: its HTTP JSON API (activation, login, profiles, friends, contacts,
 * nearby users, photos and comments, greetings, update check), its chat socket server (messages 1:1 and in
 * rooms, receipts, stickers, official accounts, notices) and its upload socket server (chunked uploads
 * stored on disk and served back over HTTP). State is kept in memory, seeded from a small file at start,
 * and every answer is computed from it. It listens on localhost only.
 *
 * Settings (argument name=value, or system property server.name): host (127.0.0.1), http (8080),
 * socket (9000), upload (9001), seed (stubs/server/seed.txt), files (target/server-files), version (0:
 * the version the update check offers; above 5 the client prompts).
 */
public final class ZaloServer {
    final State state = new State();
    final String host;
    final int httpPort;
    final int socketPort;
    final int uploadPort;
    final File filesDir;
    /** The version the update check offers (a setting; tests change it while the server runs). */
    volatile String appVersion;
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    final SocketServer sockets;
    private SocketServer uploads;

    public ZaloServer(Map<String, String> settings) throws IOException {
        this.host = setting(settings, "host", "127.0.0.1");
        this.httpPort = Integer.parseInt(setting(settings, "http", "8080"));
        this.socketPort = Integer.parseInt(setting(settings, "socket", "9000"));
        this.uploadPort = Integer.parseInt(setting(settings, "upload", "9001"));
        this.filesDir = new File(setting(settings, "files", "target/server-files"));
        this.appVersion = setting(settings, "version", "0");
        this.filesDir.mkdirs();
        Seed.load(this.state, new File(setting(settings, "seed", "stubs/server/seed.txt")));
        this.sockets = new SocketServer(this, false);
        this.uploads = new SocketServer(this, true);
    }

    private static String setting(Map<String, String> settings, String name, String def) {
        String v = settings.get(name);
        if (v == null) v = System.getProperty("server." + name);
        return v == null ? def : v;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> settings = new LinkedHashMap<>();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq > 0) settings.put(arg.substring(0, eq), arg.substring(eq + 1));
        }
        ZaloServer server = new ZaloServer(settings);
        server.start();
        System.out.println("Stand-in server: http://" + server.host + ":" + server.httpPort + " socket "
                + server.socketPort + " upload " + server.uploadPort + " files " + server.filesDir);
    }

    public void start() throws IOException {
        InetAddress addr = InetAddress.getByName(host);
        http = HttpServer.create(new InetSocketAddress(addr, httpPort), 0);
        http.createContext("/", this::handle);
        http.start();
        sockets.start(addr, socketPort);
        uploads.start(addr, uploadPort);
    }

    public void stop() {
        if (http != null) http.stop(0);
        sockets.stop();
        uploads.stop();
    }

    String fileUrl(String name) {
        return "http://" + host + ":" + httpPort + "/files/" + name;
    }

    String token() {
        byte[] b = new byte[12];
        random.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x & 0xff));
        return s.toString();
    }

    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            Object reply;
            synchronized (state) {
                reply = api(path, q, body);
            }
            byte[] out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(filesDir, name);
        if (name.contains("/") || name.contains("..") || !f.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] data = Files.readAllBytes(f.toPath());
        ex.sendResponseHeaders(200, data.length);
        ex.getResponseBody().write(data);
        ex.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq < 0) continue;
            try {
                q.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                q.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        return q;
    }

    static Map<String, Object> ok(Object data) {
        return data == null ? Json.obj("error_code", 0) : Json.obj("error_code", 0, "data", data);
    }

    static Map<String, Object> error(int code) {
        return Json.obj("error_code", code);
    }

    private Object api(String path, Map<String, String> q, byte[] body) {
        String p = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
        switch (p) {
            case "register.getActiveCode": return sendActiveCode(q.get("phone_num"));
            case "register.activeCode": return activate(q.get("phone_num"), q.get("code"));
            case "login.doLogin": return login(q.get("phone_num"), q.get("token"));
            default: break;
        }
        String key = q.containsKey("session_key") ? q.get("session_key") : q.get("sessionId");
        State.User me = state.bySession(key);
        if (me == null) return error(102);
        me.lastAction = System.currentTimeMillis();
        return Api.call(this, me, p, q, body);
    }

    private Object sendActiveCode(String phone) {
        if (State.normalizePhone(phone).length() < 9) return error(2001);
        String code = String.valueOf(1000 + random.nextInt(9000));
        state.activationCodes.put(State.normalizePhone(phone), code);
        System.out.println("SMS to " + phone + ": activation code " + code);
        return ok(Json.obj("phone", phone));
    }

    private Object activate(String phone, String code) {
        String expected = state.activationCodes.get(State.normalizePhone(phone));
        if (expected == null) return error(2001);
        if (code == null || code.trim().isEmpty()) return error(2002);
        if (!expected.equals(code.trim())) return error(2004);
        state.activationCodes.remove(State.normalizePhone(phone));
        State.User u = state.byPhone(phone);
        boolean isNew = u == null;
        if (isNew) {
            u = new State.User();
            u.id = state.nextUserId++;
            while (state.users.containsKey(u.id)) u.id = state.nextUserId++;
            u.phone = phone;
            u.name = phone;
            state.users.put(u.id, u);
            announceJoined(u);
        }
        u.accessToken = token();
        Map<String, Object> data = session(u, isNew);
        data.put("token", u.accessToken);
        return ok(data);
    }

    /** Accounts whose uploaded phone book holds the new account's number get a "contact joined" notice. */
    private void announceJoined(State.User joined) {
        for (State.User u : state.users.values()) {
            if (u != joined && u.contactPhones.contains(State.normalizePhone(joined.phone))) {
                state.befriend(u, joined);
                Map<String, Object> n = state.addNotice(u, 10, Json.obj("origin", joined.phone, "phone", joined.phone,
                        "uid", joined.id, "dpn", joined.name, "avt", joined.avatar));
                sockets.pushNotices(u, n);
            }
        }
    }

    private Object login(String phone, String token) {
        State.User u = state.byPhone(phone);
        if (u == null || u.accessToken.isEmpty()) return error(2001);
        if (!md5(phone + u.accessToken).equals(token)) return error(2004);
        return ok(session(u, false));
    }

    private Map<String, Object> session(State.User u, boolean isNew) {
        u.sessionKey = token();
        u.lastAction = System.currentTimeMillis();
        Map<String, Object> socket = Json.obj("host", host, "port", String.valueOf(socketPort));
        Map<String, Object> upload = Json.obj("host", host, "port", String.valueOf(uploadPort));
        List<Object> sockets = new ArrayList<>();
        sockets.add(socket);
        List<Object> uploads = new ArrayList<>();
        uploads.add(upload);
        return Json.obj("user_id", u.id, "user_name", u.name, "session_key", u.sessionKey,
                "timestamp", System.currentTimeMillis() / 1000, "is_new", String.valueOf(isNew),
                "notificationSign", "", "server", host, "last_action", u.lastAction,
                "socketServer", socket, "socketServers", sockets, "uploadServer", upload, "uploadServers", uploads);
    }

    // ---- files ----

    String store(byte[] data, String ext) throws IOException {
        String name = token() + (ext.isEmpty() ? "" : "." + ext);
        Files.write(new File(filesDir, name).toPath(), data);
        return name;
    }

    byte[] readStored(String url) throws IOException {
        String prefix = fileUrl("");
        if (url == null || !url.startsWith(prefix)) return null;
        File f = new File(filesDir, url.substring(prefix.length()));
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    /** A small PNG drawn for a sticker: its number on a colour of its own. */
    static byte[] stickerImage(int id, String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((id * 37 % 360) / 360f, 0.5f, 0.95f));
        g.fillRect(0, 0, 64, 64);
        g.setColor(Color.BLACK);
        // small enough, a word a line, to stand whole in the smallest cell the phone shows it in
        g.setFont(g.getFont().deriveFont(10f));
        g.drawString(String.valueOf(id), 4, 14);
        String[] words = name.split(" ");
        for (int i = 0; i < words.length && i < 2; i++) {
            g.drawString(words[i], 4, 28 + 12 * i);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * The avatar an upload (162) describes, as the crop editor made it: the picture turned clockwise by the rotation
     * (0, 90, 180, 270 or 360 degrees), then cut to x1,y1 - x2,y2, which count pixels of the turned picture at its full
     * size. PNG bytes; null when the upload is no picture.
     */
    static byte[] avatar(byte[] upload, int x1, int y1, int x2, int y2, int rotation) throws IOException {
        BufferedImage src = ImageIO.read(new java.io.ByteArrayInputStream(upload));
        if (src == null) return null;
        int turns = (rotation / 90 % 4 + 4) % 4;
        int w = src.getWidth();
        int h = src.getHeight();
        BufferedImage turned = new BufferedImage(turns % 2 == 0 ? w : h, turns % 2 == 0 ? h : w, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int tx = turns == 0 ? x : turns == 1 ? h - 1 - y : turns == 2 ? w - 1 - x : y;
                int ty = turns == 0 ? y : turns == 1 ? x : turns == 2 ? h - 1 - y : w - 1 - x;
                turned.setRGB(tx, ty, src.getRGB(x, y));
            }
        }
        int left = Math.max(0, Math.min(x1, turned.getWidth() - 1));
        int top = Math.max(0, Math.min(y1, turned.getHeight() - 1));
        int right = Math.min(x2, turned.getWidth());
        int bottom = Math.min(y2, turned.getHeight());
        BufferedImage cut = right > left && bottom > top ? turned.getSubimage(left, top, right - left, bottom - top) : turned;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(cut, "png", out);
        return out.toByteArray();
    }

    static String inflate(byte[] data) throws IOException {
        return new String(readAll(new InflaterInputStream(new java.io.ByteArrayInputStream(data))), StandardCharsets.UTF_8);
    }
}
