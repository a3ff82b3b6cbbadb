package unnamed;

/** Button under an empty chat that runs one of the chat's commands. */
final class ActionButton extends Button {
    ActionButton(ChatScreen owner, CommandItem command) {
        super(command);
    }
}
