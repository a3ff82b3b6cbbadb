package unnamed;

/** Button over the room directory that runs one of the room screen's commands. */
final class ClearHistoryButton extends Button {
    ClearHistoryButton(ChatRoomForm owner, CommandItem command) {
        super(command);
        addActionListener(owner);
    }
}
