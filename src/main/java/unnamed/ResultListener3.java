package unnamed;

import java.util.Vector;

public interface ResultListener3 {
    void onResult(Vector items, int token);
}
