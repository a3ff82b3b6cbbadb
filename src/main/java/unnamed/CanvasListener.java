package unnamed;

public interface CanvasListener {
    void onScroll(int from, int to);

    void onTapped();
}
