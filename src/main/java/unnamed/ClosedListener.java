package unnamed;

/**
 * Sends the owner's message when a result arrives.
 */
final class ClosedListener implements ResultListener4 {
    private final FriendProfileForm owner;

    ClosedListener(FriendProfileForm owner) {
        this.owner = owner;
    }

    /**
     * The event is ignored; any result triggers sending the message.
     */
    public final void onResult(ActionEvent event) {
        this.owner.sendMessage();
    }
}
