package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The HTTP API calls of a signed-in account (session_key or sessionId); the caller holds the state lock. */
final class Api {
    private static final java.util.Set<String> NOT_CELL = new java.util.HashSet<>(java.util.Arrays.asList(
            "page", "gender", "limit", "sessionId", "session_key", "avatarSize", "api_key", "sig"));

    private Api() {
    }

    static Object call(ZaloServer srv, State.User me, String path, Map<String, String> q, byte[] body) {
        State st = srv.state;
        String method = q.getOrDefault("method", "");
        switch (path) {
            case "zpn":
                return ZaloServer.ok(1);
            case "common":
                return ZaloServer.ok(Json.obj("url", "http://" + srv.host + ":" + srv.httpPort + "/", "ver", srv.appVersion,
                        "clg", "Đã có phiên bản mới của Zalo (" + srv.appVersion + "). Bạn có muốn tải về không?",
                        "unr", String.valueOf(me.notices.size()), "force_ver", "", "tip", new ArrayList<>()));
            case "register.unregister":
                me.accessToken = "";
                me.sessionKey = "";
                return ZaloServer.ok(null);
            case "contact/getProfile": {
                State.User u = st.users.get(intArg(q, "id"));
                if (u == null) return ZaloServer.error(1010);
                boolean info = u.friends.contains(me.id) || u.allows(3, me);
                return ZaloServer.ok(Json.obj("uid", String.valueOf(u.id), "usr", info ? u.phone : "", "dpn", u.name,
                        "ged", String.valueOf(u.gender), "sdob", info && u.allows(6, me) ? u.dob : "", "avt", u.avatar,
                        "phone", info ? u.phone : "", "stt", info ? u.status : "",
                        "last_action", u.allows(7, me) ? u.lastAction / 1000 : 0, "type", u.official ? 1 : 0, "subcribe", me.following.contains(u.id)));
            }
            case "contact/searchProfile": {
                String key = q.getOrDefault("idornum", "");
                State.User u = st.byPhone(key);
                if (u != null && !u.allows(4, me)) u = null;
                if (u == null && key.matches("\\d{1,9}")) u = st.users.get(Integer.parseInt(key));
                if (u == null || u.blocked.contains(me.id)) return ZaloServer.error(1010);
                return ZaloServer.ok(Json.obj("dpn", u.name, "uid", u.id, "avt", u.avatar, "ged", u.gender, "phone", u.phone));
            }
            case "contact/upload":
                return uploadContacts(srv, me, body);
            case "friend/import": {
                for (String id : q.getOrDefault("data", "").replaceAll("[\\[\\]\\s]", "").split(",")) {
                    State.User u = id.isEmpty() ? null : st.users.get(Integer.parseInt(id));
                    if (u != null && u != me && !u.official && !u.blocked.contains(me.id) && !me.blocked.contains(u.id)) {
                        st.befriend(me, u);
                    }
                }
                return ZaloServer.ok(Json.obj("code", 0));
            }
            case "friend/getlist":
                return ZaloServer.ok(page(contacts(st, me.friends), q));
            case "friend/getblocklist":
                return ZaloServer.ok(page(contacts(st, me.blocked), q));
            case "friend/getrequests": {
                List<Object> list = new ArrayList<>();
                for (Map.Entry<Integer, String> e : me.requests.entrySet()) {
                    Map<String, Object> item = contact(st.users.get(e.getKey()));
                    item.put("message", e.getValue());
                    list.add(item);
                }
                return ZaloServer.ok(page(list, q));
            }
            case "friend/accept":
            case "friend/reject":
                return ZaloServer.ok(Json.obj("code", answerRequest(srv, me, st.users.get(intArg(q, "userId")), path.endsWith("accept"))));
            case "friend/request":
                return ZaloServer.ok(Json.obj("code", requestFriend(srv, me, st.users.get(intArg(q, "userId")), q.getOrDefault("message", ""))));
            case "friend/change":
                return ZaloServer.ok(Json.obj("code", change(srv, me, intArg(q, "action"), st.users.get(intArg(q, "userId")))));
            case "friend/delete": {
                for (String id : q.getOrDefault("userIds", "").split(",")) {
                    State.User u = id.trim().isEmpty() ? null : st.users.get(Integer.parseInt(id.trim()));
                    if (u != null) st.unfriend(me, u);
                }
                return ZaloServer.ok(Json.obj("code", 0));
            }
            case "user/reportSpam":
                return ZaloServer.ok(Json.obj("code", change(srv, me, 12, st.users.get(intArg(q, "userId")))));
            case "talk":
                return ZaloServer.ok(Json.obj("text", invitation(srv, me)));
            case "sms/sendInvite": {
                // data is the free messages left today; asking for more than are left sends none (2013)
                List<String> phones = new ArrayList<>();
                String content = q.getOrDefault("content", "");
                for (String phone : q.getOrDefault("list_phone", "").split(",")) {
                    if (State.normalizePhone(phone).length() >= 9) phones.add(phone.trim());
                }
                if (phones.size() > me.freeSms) return Json.obj("error_code", 2013, "data", me.freeSms);
                for (String phone : phones) {
                    System.out.println("SMS to " + State.normalizePhone(phone) + ": " + (content.isEmpty() ? invitation(srv, me) : content));
                }
                me.freeSms -= phones.size();
                return ZaloServer.ok(me.freeSms);
            }
            case "user":
                if (method.equals("User.updateStatus")) {
                    me.status = q.getOrDefault("status", "");
                } else if (method.equals("User.updateProfile")) {
                    me.name = q.getOrDefault("dpn", me.name);
                    me.gender = q.containsKey("ged") ? Integer.parseInt(q.get("ged")) : me.gender; // "0" male, "1" female
                    me.dob = q.getOrDefault("sdob", me.dob);
                } else {
                    return ZaloServer.error(404);
                }
                return ZaloServer.ok(null);
            case "user/clearLocation":
                me.location = null;
                return ZaloServer.ok(0);
            case "user/nearByUsers":
                return ZaloServer.ok(nearby(st, me, q));
            case "photo":
            case "feed":
                return photo(srv, me, method, q);
            case "vote": {
                State.Photo ph = st.photos.get(intArg(q, q.containsKey("feedId") ? "feedId" : "photoId"));
                if (ph == null) return ZaloServer.error(1010);
                if (method.endsWith("nVote") || method.equals("vote_dounvote")) ph.likes.remove(me.id);
                else if (ph.likes.add(me.id)) notifyOwner(srv, me, ph, 2, me.name + " đã thích ảnh của bạn.");
                return ZaloServer.ok(Json.obj("likes", ph.likes.size()));
            }
            case "newyear/greetings": {
                List<Object> sign = new ArrayList<>();
                List<Object> words = new ArrayList<>();
                for (String[] g : st.greetings) {
                    (g[0].equals("sign") ? sign : words).add(Json.obj("id", Integer.parseInt(g[1]), "cate", Integer.parseInt(g[2]),
                            "text", g[3], "unsignedText", g[4]));
                }
                return ZaloServer.ok(Json.obj("sign", sign, "words", words));
            }
            case "setting/get": {
                Map<String, Object> data = Json.obj();
                for (int option = 1; option <= 7; option++) data.put(String.valueOf(option), me.settings.getOrDefault(option, 1));
                return ZaloServer.ok(data);
            }
            case "setting/set":
                me.settings.put(intArg(q, "option"), intArg(q, "value"));
                return ZaloServer.ok(null);
            default:
                return ZaloServer.error(404);
        }
    }

    /** The invitation text the service sends when the client gives none. */
    private static String invitation(ZaloServer srv, State.User me) {
        return me.name + " (" + me.phone + ") mời bạn trò chuyện: http://" + srv.host + ":" + srv.httpPort + "/";
    }

    static int intArg(Map<String, String> q, String name) {
        try {
            return Integer.parseInt(q.getOrDefault(name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> contact(State.User u) {
        return Json.obj("phoneNumber", u.phone, "userId", u.id, "displayName", u.name, "avatar", u.avatar);
    }

    private static List<Object> contacts(State st, Collection<Integer> ids) {
        List<Object> list = new ArrayList<>();
        for (Integer id : ids) list.add(contact(st.users.get(id)));
        return list;
    }

    /** page is 1-based; records (or limit) items per page. */
    static List<Object> page(List<Object> all, Map<String, String> q) {
        int size = intArg(q, q.containsKey("records") ? "records" : q.containsKey("count") ? "count" : "limit");
        int pageNo = Math.max(1, intArg(q, "page"));
        if (size <= 0) return all;
        int from = Math.min(all.size(), (pageNo - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Object uploadContacts(ZaloServer srv, State.User me, byte[] body) {
        Set<String> phones = new LinkedHashSet<>();
        try {
            for (Object o : (List<?>) Json.parse(ZaloServer.inflate(body))) {
                phones.add(State.normalizePhone(String.valueOf(((Map<?, ?>) o).get("phone"))));
            }
        } catch (IOException | RuntimeException e) {
            return ZaloServer.error(1);
        }
        if (phones.equals(me.contactPhones)) return ZaloServer.error(21);
        me.contactPhones.clear();
        me.contactPhones.addAll(phones);
        List<Map<String, Object>> notices = new ArrayList<>();
        for (State.User u : srv.state.users.values()) {
            if (u != me && !u.official && !me.friends.contains(u.id) && phones.contains(State.normalizePhone(u.phone))) {
                srv.state.befriend(me, u);
                notices.add(srv.state.addNotice(me, 10, Json.obj("origin", u.phone, "phone", u.phone, "uid", u.id,
                        "dpn", u.name, "avt", u.avatar)));
            }
        }
        notices.add(srv.state.addNotice(me, 12, Json.obj()));
        srv.sockets.pushNotices(me, notices.toArray(new Map[0]));
        return ZaloServer.ok(Json.obj("count", notices.size() - 1));
    }

    static int requestFriend(ZaloServer srv, State.User me, State.User to, String message) {
        if (to == null || to == me || to.official) return -1;
        if (me.friends.contains(to.id)) return -2;
        if (to.blocked.contains(me.id)) return -3;
        if (me.requests.containsKey(to.id)) {
            srv.state.befriend(me, to);
            return 0;
        }
        to.requests.put(me.id, message);
        Map<String, Object> n = srv.state.addNotice(to, 13, Json.obj("uid", me.id, "time", System.currentTimeMillis(),
                "dpn", me.name, "msg", message));
        srv.sockets.pushNotices(to, n);
        return 0;
    }

    static int answerRequest(ZaloServer srv, State.User me, State.User from, boolean accept) {
        if (from == null || !me.requests.containsKey(from.id)) return -1;
        me.requests.remove(from.id);
        if (accept) {
            srv.state.befriend(me, from);
            // type 13 is a friend request to the client; a new friend is type 10, as a contact who joined
            Map<String, Object> n = srv.state.addNotice(from, 10, Json.obj("origin", me.phone, "phone", me.phone, "uid", me.id,
                    "dpn", me.name, "avt", me.avatar));
            srv.sockets.pushNotices(from, n);
            // and so is the one who accepted it to the accepter
            srv.sockets.pushNotices(me, srv.state.addNotice(me, 10, Json.obj("origin", from.phone, "phone", from.phone,
                    "uid", from.id, "dpn", from.name, "avt", from.avatar)));
        }
        return 0;
    }

    /** 10 add (a friend request), 11 delete, 12 block, 13 unblock. */
    static int change(ZaloServer srv, State.User me, int action, State.User u) {
        if (u == null || u == me) return -1;
        switch (action) {
            case 10: return requestFriend(srv, me, u, "");
            case 11:
                // already deleted by the other side: nothing left to delete
                srv.state.unfriend(me, u);
                return 0;
            case 12:
                srv.state.unfriend(me, u);
                me.blocked.add(u.id);
                me.requests.remove(u.id);
                return 0;
            case 13:
                return me.blocked.remove(u.id) ? 0 : -5;
            default:
                return -1;
        }
    }

    private static List<Object> nearby(State st, State.User me, Map<String, String> q) {
        StringBuilder cell = new StringBuilder();
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (!NOT_CELL.contains(e.getKey())) cell.append(e.getKey()).append('=').append(e.getValue()).append(' ');
        }
        me.location = cell.toString().trim();
        int gender = intArg(q, "gender");
        List<Object> list = new ArrayList<>();
        for (State.User u : st.users.values()) {
            if (u == me || u.location == null || u.official || u.blocked.contains(me.id) || !u.allows(5, me)) continue;
            if ((gender == 0 || gender == 1) && u.gender != gender) continue;
            list.add(Json.obj("displayName", u.name, "userId", u.id, "avatar", u.avatar, "gender", u.gender,
                    "location", Json.obj("address", u.location.equals(me.location) ? "Cùng khu vực" : u.location),
                    "lastSeen", u.allows(7, me) ? u.lastAction : 0, "status", u.status, "dob", birthday(u.allows(6, me) ? u.dob : "")));
        }
        return page(list, q);
    }

    /** A birthday (d/M/yyyy) in seconds; none is now, an age the client takes for unknown. */
    private static long birthday(String dob) {
        try {
            return new java.text.SimpleDateFormat("d/M/yyyy").parse(dob).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return System.currentTimeMillis() / 1000;
        }
    }

    /** A comment (1) or like (2) on a photo is a notice to its owner: a row of the notification list (182) that opens the photo. */
    private static void notifyOwner(ZaloServer srv, State.User me, State.Photo ph, int type, String text) {
        State.User owner = srv.state.users.get(ph.owner);
        if (owner == null || owner == me) return;
        String time = new java.text.SimpleDateFormat("HH:mm dd/MM/yyyy").format(new java.util.Date());
        srv.sockets.pushNotices(owner, srv.state.addNotice(owner, type, Json.obj("body", text, "appId", type,
                "imageId", ph.id, "time", time, "uid", ph.owner)));
    }

    private static Object photo(ZaloServer srv, State.User me, String method, Map<String, String> q) {
        State st = srv.state;
        if (method.equals("Photo.list")) {
            State.User owner = st.users.get(intArg(q, "uid"));
            List<Object> list = new ArrayList<>();
            for (State.Photo p : st.photos.values()) {
                if (p.owner != intArg(q, "uid") || !owner.friends.contains(me.id) && !owner.allows(2, me)) continue;
                list.add(Json.obj("id", p.id, "ownerId", p.owner, "albumId", p.album, "url", p.url, "thumb", p.thumb,
                        "desc", p.description, "time", p.time));
            }
            return ZaloServer.ok(page(list, q));
        }
        State.Photo ph = st.photos.get(intArg(q, q.containsKey("feedId") ? "feedId" : "photoId"));
        if (ph == null) return ZaloServer.error(1010);
        switch (method) {
            case "PhotoComment.add":
            case "feed_comment": {
                String text = q.getOrDefault(method.equals("feed_comment") ? "message" : "content", "");
                Map<String, Object> c = Json.obj("oid", me.id, "fdn", me.name, "avt", me.avatar, "con", text,
                        "time", System.currentTimeMillis());
                ph.comments.add(c);
                notifyOwner(srv, me, ph, 1, me.name + " đã bình luận về ảnh của bạn: " + text);
                return ZaloServer.ok(c);
            }
            case "PhotoComment.list":
                return ZaloServer.ok(page(new ArrayList<>(ph.comments), q));
            case "Photo.getInfo":
                return ZaloServer.ok(Json.obj("id", ph.id, "ownerId", ph.owner, "albumId", ph.album, "url", ph.url,
                        "thumb", ph.thumb, "desc", ph.description, "time", ph.time, "likes", ph.likes.size(),
                        "comments", ph.comments.size(), "liked", ph.likes.contains(me.id)));
            default:
                return ZaloServer.error(404);
        }
    }
}
