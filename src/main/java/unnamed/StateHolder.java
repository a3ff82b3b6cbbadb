/*
 * Holds a Paintable2 cache that starts as null, and a fresh Size2; the Downloader argument is not
 * kept.
 */
package unnamed;

class StateHolder {
    Paintable2 cache = null;
    Size2 store;

    public StateHolder(Downloader owner) {
        this.store = new Size2();
    }
}
