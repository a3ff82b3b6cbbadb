package unnamed;

/** Screen owning a SearchPanel: told to reload its full list when the search query is cleared. */
public interface SearchListener {
    void onRefresh();
}
