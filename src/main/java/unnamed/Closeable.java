package unnamed;

public interface Closeable
{
    void onStart(MediaControl p0);
    
    void onStop(MediaControl p0);
    
    void onFailure(MediaControl p0);
}
