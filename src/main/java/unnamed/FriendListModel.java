package unnamed;

/** Name the room and comment screens use for FileTask. */
public class FriendListModel extends FileTask {
}
