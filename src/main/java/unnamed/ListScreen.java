package unnamed;

import java.util.Vector;

/**
 * Popup listing the child commands of a menu command, one ListItem row each;
 * fire runs the chosen command.
 */
final class ListScreen extends FormScreen implements ResultListener4 {
    static int textColor = 0;
    final Vector items;
    private final HighlightListView list = new HighlightListView();
    private final CommandItem closeCommand = new CommandItem("Đóng");
    private final CommandItem chooseCommand = new CommandItem("Chọn");

    static int getRowSize() {
        return LayoutHelper.itemHeight;
    }

    ListScreen(Vector items) {
        this.items = items;
        getStyle().setBgColor(0xFFFFFF);
        FileTask store = new FileTask();
        store.setItems(items);
        this.list.setModel(store);
        ListItem row = new ListItem(this);
        row.setPreferredH(getRowSize());
        this.list.setRenderer(row);
        this.list.setListener((ResultListener4) this);
        setLayout(new BorderLayoutManager());
        addComponent("Center", this.list);
        Vector commands = new Vector();
        commands.addElement(this.closeCommand);
        commands.addElement(this.chooseCommand);
        setCommands(commands);
        setCommandListener(this);
    }

    /** The list's select or "Chọn" runs the chosen command on the screen the menu came from; "Đóng" only closes. */
    public final void onResult(ActionEvent event) {
        MenuItem item = (MenuItem) this.list.getSelectedItem();
        dispose();
        if (item != null && event.getCommand() != this.closeCommand) {
            getPrevious().dispatchCommand(item);
        }
    }
}
