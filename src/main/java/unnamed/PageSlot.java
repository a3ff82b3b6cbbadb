/*
 * Holds an id and an index fixed at construction, returned by its two getters.
 */
package unnamed;

final class PageSlot {
    private long id;
    private int index;

    public PageSlot(DataSyncManager dataSyncManager, long id, int index) {
        this.id = id;
        this.index = index;
    }

    public final long getId() {
        return id;
    }

    public final int getIndex() {
        return index;
    }
}
