package unnamed;

public interface SelectionListener {
    void onSelectionChanged(int previousIndex, int selectedIndex);
}
