package unnamed;

/**
 * The store handed out by a DataStoreProvider. No code of the program reads or writes through it.
 */
public final class DataStore {
}
