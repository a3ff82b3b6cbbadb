package unnamed;

public interface DataStoreProvider {
    DataStore getDataStore();
}
