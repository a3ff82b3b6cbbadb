package unnamed;

/** The application controller under the name most callers use: every member is App2's. */
public final class ChatManager extends App2 {
    private ChatManager() {
    }
}
