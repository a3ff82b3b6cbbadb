package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads the seed file (format described at its top) into the server's state. */
final class Seed {
    private Seed() {
    }

    static void load(State state, File file) throws IOException {
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            switch (f[0]) {
                case "user":
                case "oa": {
                    State.User u = new State.User();
                    u.id = Integer.parseInt(f[1]);
                    u.phone = f[2];
                    u.name = f[3];
                    u.official = f[0].equals("oa");
                    if (u.official) {
                        u.status = f.length > 4 ? f[4] : "";
                    } else {
                        u.gender = f.length > 4 && !f[4].isEmpty() ? Integer.parseInt(f[4]) : 0;
                        u.status = f.length > 5 ? f[5] : "";
                    }
                    state.users.put(u.id, u);
                    state.nextUserId = Math.max(state.nextUserId, u.id + 1);
                    break;
                }
                case "friend":
                    state.befriend(state.users.get(Integer.parseInt(f[1])), state.users.get(Integer.parseInt(f[2])));
                    break;
                case "category":
                    state.roomCategories.put(Integer.parseInt(f[1]), new String[] {f[2], f[3]});
                    break;
                case "room": {
                    State.Room r = new State.Room();
                    r.id = Integer.parseInt(f[1]);
                    r.category = Integer.parseInt(f[2]);
                    r.name = f[3];
                    r.description = f[4];
                    r.created = System.currentTimeMillis();
                    state.rooms.put(r.id, r);
                    break;
                }
                case "member":
                    state.rooms.get(Integer.parseInt(f[1])).members.add(Integer.parseInt(f[2]));
                    break;
                case "stickercat":
                    state.stickerCategories.put(Integer.parseInt(f[1]), new String[] {f[2], f[3]});
                    break;
                case "sticker":
                    state.stickers.put(Integer.parseInt(f[1]), new String[] {f[2], f[3], f[4]});
                    break;
                case "greeting":
                    state.greetings.add(new String[] {f[1], f[2], f[3], f[4], f[5]});
                    break;
                default:
                    throw new IOException("unknown seed line: " + line);
            }
        }
    }
}
