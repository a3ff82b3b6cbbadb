package unnamed;

/** Opens the link picked from the list of links of a message. */
final class ContactActionListener implements ResponseListener {
    private final ChatScreen owner;

    ContactActionListener(ChatScreen owner) {
        this.owner = owner;
    }

    public final void onFinished() {
        this.owner.menu4 = null;
    }

    public final void onResponse(InputScreen screen, int index) {
        ChatManager.getInstance().openWebLink(screen.getSelectedText());
        this.owner.menu4 = null;
    }
}
