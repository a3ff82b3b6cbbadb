package unnamed;

public interface LifecycleListener {
    void onPause();

    void onResume();
}
