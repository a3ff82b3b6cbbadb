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

    static int getRowSize() {
        return LayoutHelper.itemHeight;
    }

    ListScreen(Vector items) {
        this.items = items;
        FileTask store = new FileTask();
        store.setItems(items);
        this.list.setModel(store);
        this.list.setRenderer(new ListItem(this));
        this.list.setListener((ResultListener4) this);
        addComponent(this.list);
    }

    public final void onResult(ActionEvent event) {
        MenuItem item = (MenuItem) this.list.getSelectedItem();
        dispose();
        if (item != null) {
            item.onResult(new ActionEvent(item));
        }
    }
}
