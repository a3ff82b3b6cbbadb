/*
 * Creates one DataStore on the first getDataStore call and returns that same instance on every
 * later call.
 */
package unnamed;

public final class LazyDataStoreProvider implements DataStoreProvider
{
    private DataStore store;

	public final DataStore getDataStore()
	{
        if (store == null)
			store = new DataStore();
        return store;
	}
}
