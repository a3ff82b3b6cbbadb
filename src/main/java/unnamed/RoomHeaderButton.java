package unnamed;

/** Button over a room's member list that runs one of the room screen's commands. */
final class RoomHeaderButton extends Button {
    RoomHeaderButton(ChatRoomForm owner, CommandItem command) {
        super(command);
        addActionListener(owner);
    }
}
