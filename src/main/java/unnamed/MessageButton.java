package unnamed;

/** The profile's "send a message" button. */
final class MessageButton extends Button {

    MessageButton(FriendProfileForm owner, String text) {
        super(text);
    }
}
