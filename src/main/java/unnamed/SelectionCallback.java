/*
 * Callback that receives the index of a selected item through onSelected.
 */
package unnamed;

public interface SelectionCallback {
    void onSelected(int selectedIndex);
}
