package unnamed;

/** The chat screen that is open now, if any. */
final class ScreenRegistry {
    private static ChatScreen active;

    private ScreenRegistry() {
    }

    static void register(ChatScreen screen) {
        active = screen;
    }

    static void clear() {
        active = null;
    }

    static ChatScreen get() {
        return active;
    }
}
