package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The chat socket's commands for a signed-in account. Returns {errorCode, data} for a JSON reply, raw bytes for
 * a binary reply, or null when the command takes no reply. The caller holds the state lock.
 */
final class Chat {
    private Chat() {
    }

    private static Object[] reply(int code, Object data) {
        return new Object[] {code, data};
    }

    static Object handle(ZaloServer srv, SocketServer sock, State.User me, SocketServer.Frame f, DataInputStream in) throws IOException {
        State st = srv.state;
        switch (f.cmd) {
            case 2:
            case 3:
                return new byte[0];
            case 101: {
                State.User to = st.users.get(f.target);
                if (to == null) return reply(1010, null);
                Map<String, Object> m = message(me, f, in);
                if (m == null) return reply(1, null);
                if (!to.blocked.contains(me.id) && (to.friends.contains(me.id) || to.allows(1, me))) deliver(st, sock, me, to, m);
                return reply(0, new ArrayList<>());
            }
            case 102:
                while (in.available() >= 8) acknowledge(st, sock, me, in.readLong());
                return null;
            case 103:
            case 601:
                while (in.available() >= (f.cmd == 103 ? 12 : 8)) {
                    if (f.cmd == 103) in.readInt();
                    me.notices.remove(in.readLong());
                }
                return null;
            case 111:
                return multiSend(st, sock, me, f, in);
            case 121: {
                in.readLong();
                int max = in.available() >= 4 ? in.readInt() : 30;
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> m : me.inbox.values()) {
                    if (list.size() >= max) break;
                    list.add(m);
                }
                return reply(0, list);
            }
            case 602:
                sock.pushNotices(me, me.notices.values().toArray(new Map[0]));
                return new byte[0];
            case 142: {
                List<Object> online = new ArrayList<>();
                for (Integer id : me.friends) {
                    if (sock.isOnline(id)) online.add(id);
                }
                return reply(0, online);
            }
            case 143:
                return reply(0, null);
            case 256: {
                State.Room r = st.rooms.get(in.readInt());
                if (r == null) return reply(12006, null);
                if (in.readByte() == 0) r.muted.add(me.id);
                else r.muted.remove(me.id);
                return reply(0, null);
            }
            case 171:
                return reply(0, stickerCategories(st));
            case 172: {
                int category = in.readInt();
                List<Object> list = new ArrayList<>();
                for (Map.Entry<Integer, String[]> s : st.stickers.entrySet()) {
                    if (Integer.parseInt(s.getValue()[0]) == category) {
                        list.add(Json.obj("id", s.getKey(), "type", Integer.parseInt(s.getValue()[1]), "name", s.getValue()[2], "pkg", category));
                    }
                }
                return reply(0, list);
            }
            case 173: {
                int id = in.readInt();
                String[] s = st.stickers.get(id);
                if (s != null) return image(20000, Integer.parseInt(s[0]), id, Integer.parseInt(s[1]), ZaloServer.stickerImage(id, s[2]));
                State.Photo ph = st.photos.get(id);
                byte[] data = ph == null ? null : srv.readStored(ph.url);
                return data == null ? image(404, 0, 0, 0, new byte[0]) : image(20000, ph.album, ph.id, ph.url.endsWith(".gif") ? 2 : 1, data);
            }
            case 174: {
                int id = in.readInt();
                String[] s = st.stickers.get(id);
                if (s == null) return image(404, 0, 0, 0, new byte[0]);
                return image(20000, Integer.parseInt(s[0]), id, Integer.parseInt(s[1]), ZaloServer.stickerImage(id, s[2]));
            }
            case 181:
                return reply(0, me.requests.size());
            case 182: {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> n : me.noticeLog) {
                    if ((Integer) n.get("type") <= 2) list.add(0, n.get("item"));
                }
                return reply(0, list);
            }
            case 251: {
                List<Object> list = new ArrayList<>();
                for (Map.Entry<Integer, String[]> c : st.roomCategories.entrySet()) {
                    int n = 0;
                    for (State.Room r : st.rooms.values()) n += r.category == c.getKey() ? 1 : 0;
                    list.add(Json.obj("id", c.getKey(), "name", c.getValue()[0], "description", c.getValue()[1],
                            "total_room", n, "create_time", 0));
                }
                return reply(0, list);
            }
            case 252: {
                int category = in.readInt();
                List<Object> list = new ArrayList<>();
                for (State.Room r : st.rooms.values()) {
                    if (r.category == category) {
                        list.add(Json.obj("id", r.id, "name", r.name, "description", r.description,
                                "total_room", r.members.size(), "create_time", r.created));
                    }
                }
                return reply(0, list);
            }
            case 253: {
                State.Room r = st.rooms.get(in.readInt());
                if (r == null) return reply(12006, null);
                int page = Math.max(1, in.readInt());
                int size = in.readInt();
                List<Object> members = new ArrayList<>();
                int i = 0;
                for (Integer id : r.members) {
                    if (i++ < (page - 1) * size || members.size() >= size) continue;
                    State.User u = st.users.get(id);
                    members.add(Json.obj("id", u.id, "dName", u.name, "avatar", u.avatar, "status", u.status));
                }
                return reply(0, Json.obj("members", members));
            }
            case 254: {
                State.Room r = st.rooms.get(in.readInt());
                if (r == null) return reply(12006, null);
                boolean already = !r.members.add(me.id);
                r.muted.remove(me.id);
                if (!already) roomPush(st, sock, me, r, st.newMessageId(), -211, "");
                return reply(already ? 12005 : 0, Json.obj("msg", "Chào mừng bạn đến với phòng " + r.name + " ("
                        + r.members.size() + " thành viên)"));
            }
            case 255: {
                State.Room r = st.rooms.get(in.readInt());
                if (r == null || !r.members.remove(me.id)) return reply(12006, null);
                roomPush(st, sock, me, r, st.newMessageId(), -212, "");
                return reply(0, null);
            }
            case 301: {
                State.Room r = st.rooms.get(f.target);
                if (r == null || !r.members.contains(me.id)) return reply(12006, null);
                roomPush(st, sock, me, r, f.param != 0 ? f.param : st.newMessageId(), -203, new String(readRest(in), StandardCharsets.UTF_8));
                return reply(0, new ArrayList<>());
            }
            case 500:
            case 501: {
                List<Object> list = new ArrayList<>();
                for (State.User u : st.users.values()) {
                    if (!u.official || me.blocked.contains(u.id) || (f.cmd == 501 && !me.following.contains(u.id))) continue;
                    int followers = 0;
                    for (State.User v : st.users.values()) followers += v.following.contains(u.id) ? 1 : 0;
                    list.add(userItem(u, followers));
                }
                int page = Math.max(1, in.readInt());
                int size = in.readInt();
                int from = Math.min(list.size(), (page - 1) * size);
                return reply(0, new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
            }
            case 502:
            case 503: {
                State.User u = st.users.get(in.readInt());
                if (u != null && u.official) {
                    // an account's messages: received again (502) or stopped (503); only a follower gets them
                    if (!me.following.contains(u.id)) return reply(17002, null);
                    if (f.cmd == 502) me.stopped.remove(u.id);
                    else me.stopped.add(u.id);
                    return reply(0, null);
                }
                return reply(Api.answerRequest(srv, me, u, f.cmd == 502) == 0 ? 0 : 1010, null);
            }
            case 504:
            case 505:
            case 506: {
                State.User oa = st.users.get(in.readInt());
                if (oa == null || !oa.official) return reply(1010, f.cmd == 506 ? false : null);
                if (f.cmd == 504) me.following.add(oa.id);
                else if (f.cmd == 505) me.following.remove(oa.id);
                return reply(0, f.cmd == 506 ? me.following.contains(oa.id) && !me.stopped.contains(oa.id) : null); // 506: does the chat receive its messages
            }
            default:
                return reply(0, null);
        }
    }

    private static Map<String, Object> userItem(State.User u, int ttf) {
        return Json.obj("uid", u.id, "ttf", ttf, "avt", u.avatar, "stt", u.status, "dpn", u.name);
    }

    private static byte[] readRest(DataInputStream in) throws IOException {
        byte[] rest = new byte[in.available()];
        in.readFully(rest);
        return rest;
    }

    private static String str(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readShort()];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    /** 101/1 text, 101/36 sticker (i32 id | i32 kind | u8 flag), 101/31,32,37 image, voice, file (strings). */
    private static Map<String, Object> message(State.User me, SocketServer.Frame f, DataInputStream in) throws IOException {
        int type;
        String body;
        String url = "";
        switch (f.sub) {
            case 1:
                type = -203;
                body = new String(readRest(in), StandardCharsets.UTF_8);
                break;
            case 36: {
                int id = in.readInt();
                int kind = in.readInt();
                int flag = in.readByte();
                type = -214;
                body = kind + "," + id + "," + flag;
                break;
            }
            case 31:
            case 32:
            case 37:
                str(in);
                str(in);
                body = str(in);
                url = str(in);
                type = f.sub == 31 ? -204 : f.sub == 32 ? -205 : -209;
                break;
            default:
                return null;
        }
        return Json.obj("id", f.param, "from", me.id, "to", f.target, "name", me.name, "type", type, "body", body, "url", url);
    }

    /** A room message (a text; -211/-212 when the sender came in or went out) for the room's other members but those who stopped receiving it. */
    private static void roomPush(State st, SocketServer sock, State.User me, State.Room r, long id, int type, String body) {
        List<Object> one = new ArrayList<>();
        one.add(Json.obj("id", id, "from", me.id, "to", r.id, "name", me.name, "type", type, "body", body, "url", ""));
        for (Integer member : r.members) {
            if (member != me.id && !r.muted.contains(member)) sock.push(st.users.get(member), 301, one);
        }
    }

    /** Queues a message for the receiver (kept until acked with 102) and pushes it if the receiver is connected. */
    static void deliver(State st, SocketServer sock, State.User from, State.User to, Map<String, Object> m) {
        long id = ((Number) m.get("id")).longValue();
        long original = id;
        if (id == 0 || to.inbox.containsKey(id) || st.sentMessages.containsKey(id)) id = st.newMessageId();
        m.put("id", id);
        st.sentMessages.put(id, new long[] {from.id, to.id, original});
        to.inbox.put(id, m);
        List<Object> one = new ArrayList<>();
        one.add(m);
        sock.push(to, 101, one);
    }

    /** A 102 ack: the message leaves the inbox and its sender gets the seen receipt, a 102 push of the id it sent it under (8 bytes each), kept for it until it is online. */
    private static void acknowledge(State st, SocketServer sock, State.User me, long id) {
        Map<String, Object> m = me.inbox.remove(id);
        long[] sent = st.sentMessages.get(id);
        if (m == null || sent == null || sent[1] != me.id) return;
        st.sentMessages.remove(id);
        State.User sender = st.users.get((int) sent[0]);
        if (sender == null || sender == me) return;
        synchronized (sender.seen) {
            sender.seen.add(sent[2]);
        }
        sock.pushSeen(sender);
    }

    /** 111/1 greeting to many (i16 n | n x i32 | greeting id text), 111/38 contact card. */
    private static Object multiSend(State st, SocketServer sock, State.User me, SocketServer.Frame f, DataInputStream in) throws IOException {
        int n = in.readShort();
        List<State.User> targets = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            State.User u = st.users.get(in.readInt());
            if (u != null && !u.blocked.contains(me.id)) targets.add(u);
        }
        String body;
        if (f.sub == 1) {
            String key = new String(readRest(in), StandardCharsets.UTF_8).trim();
            body = key;
            for (String[] g : st.greetings) {
                if (g[1].equals(key)) body = g[3];
            }
        } else if (f.sub == 38) {
            String name = str(in);
            String content = str(in);
            body = name + ": " + content;
        } else {
            return reply(1, null);
        }
        for (Iterator<State.User> it = targets.iterator(); it.hasNext();) {
            State.User to = it.next();
            deliver(st, sock, me, to, Json.obj("id", st.newMessageId(), "from", me.id, "to", to.id, "name", me.name,
                    "type", -203, "body", body, "url", ""));
        }
        return reply(0, null);
    }

    private static Map<String, Object> stickerCategories(State st) {
        List<Object> cates = new ArrayList<>();
        for (Map.Entry<Integer, String[]> c : st.stickerCategories.entrySet()) {
            int count = 0;
            int first = 0;
            for (Map.Entry<Integer, String[]> s : st.stickers.entrySet()) {
                if (Integer.parseInt(s.getValue()[0]) == c.getKey()) {
                    if (count++ == 0) first = s.getKey();
                }
            }
            cates.add(Json.obj("id", c.getKey(), "name", c.getValue()[0], "desc", c.getValue()[1], "totalImage", count,
                    "thumbImg", String.valueOf(first), "iconUrl", "", "iconPreview", "", "price", 0, "group", 2,
                    "status", 1, "version", 1));
        }
        List<Object> group = new ArrayList<>();
        group.add(Json.obj("id", 2, "name", "Sticker", "avatar", ""));
        return Json.obj("group", group, "cates", cates);
    }

    private static byte[] image(int code, int imageId, int mediaId, int mediaType, byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(code);
        out.writeInt(imageId);
        out.writeInt(mediaId);
        out.writeInt(mediaType);
        out.writeInt(data.length);
        out.write(data);
        return bytes.toByteArray();
    }
}
