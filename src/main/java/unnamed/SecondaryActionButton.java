package unnamed;

/** The block or unblock button beside the greeting button; its command is set by the chat. */
final class SecondaryActionButton extends Button {
    SecondaryActionButton(ChatScreen owner) {
    }
}
