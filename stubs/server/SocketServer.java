package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.DeflaterOutputStream;

/**
 * The chat socket server, or (upload = true) the upload socket server. Frames are big-endian: a request
 * header (u8 ver | i32 seq | u8 flag | i32 userId | u8 client | i16 cmd | u8 sub | [ver 2: i32 target | u8 type
 * | i64 param] | [ver 3: i32 extra] | i32 len) and len payload bytes; a reply has a u8 status (1 = ok) after
 * the version and echoes the request's seq; pushes use negative sequences the client never sends. Bodies are
 * zlib-compressed JSON {"error_code", "data"}, except 102 (raw ids) and 173/174 (binary image).
 */
final class SocketServer {
    private final ZaloServer srv;
    private final boolean upload;
    private ServerSocket listener;
    private final Map<Integer, Conn> online = new ConcurrentHashMap<>();
    private final Map<String, byte[][]> transfers = new ConcurrentHashMap<>();
    private int pushSeq = -1;

    SocketServer(ZaloServer srv, boolean upload) {
        this.srv = srv;
        this.upload = upload;
    }

    static final class Frame {
        int version, seq, userId, target, length;
        byte flag, client, sub, type;
        short cmd;
        long param;
        byte[] body;
    }

    final class Conn {
        final Socket socket;
        final DataOutputStream out;
        int userId;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void send(int seq, int cmd, int sub, int status, byte[] body) throws IOException {
            out.writeByte(1);
            out.writeByte(status);
            out.writeInt(seq);
            out.writeByte(0);
            out.writeInt(userId);
            out.writeByte(3);
            out.writeShort(cmd);
            out.writeByte(sub);
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        }
    }

    void start(InetAddress addr, int port) throws IOException {
        listener = new ServerSocket(port, 50, addr);
        Thread t = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket s = listener.accept();
                    Thread c = new Thread(() -> serve(s));
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    void stop() {
        try {
            if (listener != null) listener.close();
        } catch (IOException e) {
        }
        for (Conn c : online.values()) {
            try {
                c.socket.close();
            } catch (IOException e) {
            }
        }
    }

    static Frame read(DataInputStream in) throws IOException {
        Frame f = new Frame();
        f.version = in.readUnsignedByte();
        f.seq = in.readInt();
        f.flag = in.readByte();
        f.userId = in.readInt();
        f.client = in.readByte();
        f.cmd = in.readShort();
        f.sub = in.readByte();
        if (f.version == 2) {
            f.target = in.readInt();
            f.type = in.readByte();
            f.param = in.readLong();
        } else if (f.version == 3) {
            in.readInt();
        }
        f.length = in.readInt();
        if (f.length < 0 || f.length > 0x100000) throw new IOException("bad length " + f.length);
        f.body = new byte[f.length];
        in.readFully(f.body);
        return f;
    }

    private void serve(Socket s) {
        Conn conn = null;
        try {
            conn = new Conn(s);
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                Frame f = read(in);
                synchronized (srv.state) {
                    if (upload) {
                        conn.userId = f.userId;
                        handleUpload(conn, f);
                    } else {
                        handle(conn, f);
                    }
                }
            }
        } catch (EOFException e) {
            // closed by the client
        } catch (IOException | RuntimeException e) {
            if (!(e instanceof java.net.SocketException)) e.printStackTrace();
        } finally {
            if (conn != null && conn.userId != 0 && online.get(conn.userId) == conn) online.remove(conn.userId);
            try {
                s.close();
            } catch (IOException e) {
            }
        }
    }

    static byte[] json(int errorCode, Object data) {
        Map<String, Object> reply = data == null ? Json.obj("error_code", errorCode) : Json.obj("error_code", errorCode, "data", data);
        return zlib(Json.write(reply));
    }

    static byte[] zlib(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(out)) {
            z.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private int nextPushSeq() {
        return pushSeq--;
    }

    /** Pushes messages (cmd 101, or 301 for a room) to a user if connected; they stay in the inbox until acked. */
    void push(State.User to, int cmd, List<Object> messages) {
        Conn c = online.get(to.id);
        if (c == null) return;
        try {
            c.send(nextPushSeq(), cmd, 1, 1, json(0, messages));
        } catch (IOException e) {
            online.remove(to.id, c);
        }
    }

    /** The seen receipts the user has waiting: a 102 push of raw 8-byte message ids. */
    void pushSeen(State.User to) {
        Conn c = online.get(to.id);
        if (c == null) return;
        synchronized (to.seen) {
            if (to.seen.isEmpty()) return;
            java.nio.ByteBuffer ids = java.nio.ByteBuffer.allocate(8 * to.seen.size());
            for (long id : to.seen) ids.putLong(id);
            try {
                c.send(nextPushSeq(), 102, 0, 1, ids.array());
                to.seen.clear();
            } catch (IOException e) {
                online.remove(to.id, c);
            }
        }
    }

    @SuppressWarnings("unchecked")
    void pushNotices(State.User to, Map<String, Object>... notices) {
        Conn c = online.get(to.id);
        if (c == null || notices.length == 0) return;
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> n : notices) list.add(n);
        try {
            c.send(nextPushSeq(), 600, 0, 1, zlib(Json.write(list)));
        } catch (IOException e) {
            online.remove(to.id, c);
        }
    }

    boolean isOnline(int userId) {
        return online.containsKey(userId);
    }

    private void handle(Conn conn, Frame f) throws IOException {
        State st = srv.state;
        if (f.cmd == 1) {
            State.User u = st.users.get(f.userId);
            if (u == null || u.sessionKey.isEmpty()) {
                conn.send(f.seq, 1, f.sub, 0, new byte[0]);
                return;
            }
            conn.userId = u.id;
            online.put(u.id, conn);
            conn.send(f.seq, 1, f.sub, 1, new byte[0]);
            pushSeen(u);
            return;
        }
        State.User me = st.users.get(conn.userId);
        if (me == null) {
            conn.send(f.seq, f.cmd, f.sub, 1, json(102, null));
            return;
        }
        me.lastAction = System.currentTimeMillis();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(f.body));
        Object reply = Chat.handle(srv, this, me, f, in);
        if (reply instanceof byte[]) {
            conn.send(f.seq, f.cmd, f.sub, 1, (byte[]) reply);
        } else if (reply != null) {
            conn.send(f.seq, f.cmd, f.sub, 1, json(((Object[]) reply)[0] == null ? 0 : (Integer) ((Object[]) reply)[0], ((Object[]) reply)[1]));
        }
    }

    /**
     * 161 (media, v2 header: sub = kind), 162 (the avatar: i16 75 | i16 x1 | i16 y1 | i16 x2 | i16 y2 | i16 rotation, then
     * the same tail; stored as the avatar those describe, see ZaloServer.avatar) and 163 (the tail plus
     * i16 75 | s file name after the path): i32 transferId | i16 chunks | i16 index (1-based) | i32 fileSize |
     * file path (no length; its end follows from the chunk size) | chunk bytes (10240 each, the last the rest).
     */
    private void handleUpload(Conn conn, Frame f) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(f.body));
        int head = 0;
        short[] crop = new short[5];
        if (f.cmd == 162) {
            in.readShort();
            for (int i = 0; i < crop.length; i++) crop[i] = in.readShort();
            head = 12;
        } else if (f.cmd != 161 && f.cmd != 163) {
            conn.send(f.seq, f.cmd, f.sub, 1, json(0, null));
            return;
        }
        int transferId = in.readInt();
        int chunks = in.readShort();
        int index = in.readShort();
        int size = in.readInt();
        head += 12;
        int dataLen = index < chunks ? 10240 : size - (chunks - 1) * 10240;
        int rest = f.body.length - head - dataLen;
        String name = "";
        int pathLen = rest;
        if (f.cmd == 163) {
            // the path ends where "i16 75 | i16 n | n bytes" fills exactly what is left before the data
            for (int p = 0; p + 4 <= rest; p++) {
                int at = head + p;
                int code = ((f.body[at] & 0xff) << 8) | (f.body[at + 1] & 0xff);
                int n = ((f.body[at + 2] & 0xff) << 8) | (f.body[at + 3] & 0xff);
                if (code == 75 && p + 4 + n == rest) {
                    pathLen = p;
                    name = new String(f.body, at + 4, n, StandardCharsets.UTF_8);
                    break;
                }
            }
        }
        if (dataLen < 0 || rest < 0 || index < 1 || index > chunks) {
            conn.send(f.seq, f.cmd, f.sub, 1, json(-1, null));
            return;
        }
        String path = new String(f.body, head, pathLen, StandardCharsets.UTF_8).trim();
        byte[] data = new byte[dataLen];
        System.arraycopy(f.body, f.body.length - dataLen, data, 0, dataLen);
        String key = f.userId + ":" + f.cmd + ":" + transferId;
        byte[][] parts = transfers.computeIfAbsent(key, k -> new byte[chunks][]);
        parts[index - 1] = data;
        boolean finished = true;
        for (byte[] part : parts) finished &= part != null;
        Map<String, Object> result = Json.obj("isNew", 0, "fileId", transferId, "partId", index, "isFinish", finished);
        if (finished) {
            transfers.remove(key);
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (byte[] part : parts) all.write(part);
            String source = name.isEmpty() ? path : name;
            int dot = source.lastIndexOf('.');
            String ext = dot >= 0 ? source.substring(dot + 1).replaceAll("[^A-Za-z0-9]", "").toLowerCase() : "";
            byte[] file = all.toByteArray();
            byte[] avatar = f.cmd == 162 ? ZaloServer.avatar(file, crop[0], crop[1], crop[2], crop[3], crop[4]) : null;
            if (avatar != null) {
                file = avatar;
                ext = "png";
            }
            String url = srv.fileUrl(srv.store(file, ext));
            State.User me = srv.state.users.get(f.userId);
            if (f.cmd == 163) {
                if (me != null) {
                    State.Photo ph = new State.Photo();
                    ph.id = srv.state.nextPhotoId++;
                    ph.owner = me.id;
                    ph.album = me.id;
                    ph.url = url;
                    ph.thumb = url;
                    ph.description = name;
                    ph.time = System.currentTimeMillis();
                    srv.state.photos.put(ph.id, ph);
                }
                List<Object> med = new ArrayList<>();
                med.add(Json.obj("org", url, "src", url));
                List<Object> list = new ArrayList<>();
                list.add(Json.obj("att", Json.obj("med", med)));
                result.put("data", Json.obj("list", list));
            } else {
                if (f.cmd == 162 && me != null) me.avatar = url;
                result.put("data", Json.obj("org", url, "thumb", url));
            }
        }
        conn.send(f.seq, f.cmd, f.sub, 1, json(0, result));
    }
}
