package unnamed;

import java.util.Vector;

/**
 * Told when a friend-list or official-account change the server was asked for
 * comes back: a list reply (onResponse, true when handled) or a reply about one
 * entry (onFailure, also for failed changes).
 */
public interface MenuListener {
    boolean onResponse(int action, Vector items, String message, boolean success);

    void onFailure(int action, BaseEntry entry, String message, boolean success);
}
