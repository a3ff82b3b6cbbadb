package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** Everything the replacement server knows, in memory; callers lock on the instance. */
final class State {
    static final class User {
        int id;
        String phone;
        String name;
        String accessToken = "";
        String sessionKey = "";
        String avatar = "";
        String status = "";
        int gender;
        String dob = "";
        long lastAction;
        /** Invitations by SMS the service still sends free for this user today. */
        int freeSms = 10;
        boolean official;
        String location;
        final Set<Integer> friends = new LinkedHashSet<>();
        final Set<Integer> blocked = new LinkedHashSet<>();
        final Set<Integer> following = new LinkedHashSet<>();
        /** Followed official accounts whose messages this user stopped. */
        final Set<Integer> stopped = new LinkedHashSet<>();
        /** Pending friend requests sent to this user: sender id -> greeting. */
        final Map<Integer, String> requests = new LinkedHashMap<>();
        final Set<String> contactPhones = new LinkedHashSet<>();
        final Map<Integer, Integer> settings = new TreeMap<>();
        /** Messages pushed or queued for this user, kept until acknowledged. */
        final Map<Long, Map<String, Object>> inbox = new LinkedHashMap<>();
        final Map<Long, Map<String, Object>> notices = new LinkedHashMap<>();
        /** Ids of this user's messages seen by their receivers, not yet pushed to it (102). */
        final List<Long> seen = new ArrayList<>();
        /** Every notice given to this user, acknowledged or not: the notification list (182). */
        final List<Map<String, Object>> noticeLog = new ArrayList<>();

        /**
         * Whether a privacy option (setting/set; 1 allows, the default) lets the viewer in: 1 strangers' messages,
         * 2 strangers see the photos, 3 strangers see the profile, 4 found by number, 5 shown nearby, 6 the birthday
         * shown, 7 the last access shown. The user's own views are always allowed.
         */
        boolean allows(int option, User viewer) {
            return viewer == this || settings.getOrDefault(option, 1) == 1;
        }
    }

    static final class Room {
        int id;
        int category;
        String name;
        String description;
        long created;
        final Set<Integer> members = new LinkedHashSet<>();
        final Set<Integer> muted = new LinkedHashSet<>();
    }

    static final class Photo {
        int id;
        int owner;
        int album;
        String url;
        String thumb;
        String description = "";
        long time;
        final Set<Integer> likes = new LinkedHashSet<>();
        final List<Map<String, Object>> comments = new ArrayList<>();
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, String> activationCodes = new LinkedHashMap<>();
    final Map<Integer, String[]> roomCategories = new LinkedHashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    /** Sticker categories: id -> {name, description}; stickers: id -> {category, type, name}. */
    final Map<Integer, String[]> stickerCategories = new LinkedHashMap<>();
    final Map<Integer, String[]> stickers = new LinkedHashMap<>();
    final Map<Integer, Photo> photos = new LinkedHashMap<>();
    final List<String[]> greetings = new ArrayList<>();
    /** message id -> {sender, receiver} for the delivered receipt. */
    final Map<Long, long[]> sentMessages = new LinkedHashMap<>();
    int nextUserId = 1000;
    int nextPhotoId = 1;
    long nextNoticeId = 1;
    long lastMessageId;

    User byPhone(String phone) {
        String p = normalizePhone(phone);
        for (User u : users.values()) {
            if (normalizePhone(u.phone).equals(p)) return u;
        }
        return null;
    }

    User bySession(String key) {
        if (key == null || key.isEmpty()) return null;
        for (User u : users.values()) {
            if (key.equals(u.sessionKey)) return u;
        }
        return null;
    }

    /** A message id the server gives when the client gives none: time-based and increasing. */
    long newMessageId() {
        lastMessageId = Math.max(lastMessageId + 1, System.currentTimeMillis());
        return lastMessageId;
    }

    /** Local numbers, +84/84 forms and the numbers the client uploads (no leading 0) compare equal. */
    static String normalizePhone(String phone) {
        StringBuilder digits = new StringBuilder();
        for (char c : (phone == null ? "" : phone).toCharArray()) {
            if (Character.isDigit(c)) digits.append(c);
        }
        String d = digits.toString();
        if (d.startsWith("84")) d = "0" + d.substring(2);
        else if (!d.startsWith("0") && !d.isEmpty()) d = "0" + d;
        return d;
    }

    void befriend(User a, User b) {
        a.friends.add(b.id);
        b.friends.add(a.id);
        a.requests.remove(b.id);
        b.requests.remove(a.id);
    }

    void unfriend(User a, User b) {
        a.friends.remove(b.id);
        b.friends.remove(a.id);
    }

    Map<String, Object> addNotice(User to, int type, Map<String, Object> item) {
        long id = nextNoticeId++;
        Map<String, Object> notice = Json.obj("id", id, "type", type, "item", item);
        to.notices.put(id, notice);
        to.noticeLog.add(notice);
        return notice;
    }
}
