package unnamed;

/** Name the menu and file screens use for FileTask. */
public class MenuModel extends FileTask {
}
