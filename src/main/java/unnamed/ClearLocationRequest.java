/*
 * An API request that clears the user's location. buildPath assembles the query from optional cell
 * data plus the session id, and parseResponse only checks that the reply carries a data field.
 */
package unnamed;

import java.util.Hashtable;

public final class ClearLocationRequest extends ApiRequest {
    /**
     * Mode 1 sends only the session id, while any other mode also asks FileUtils to add cell
     * information.
     */
    private byte locationMode = 1;
    
    public ClearLocationRequest(Closeable listener, byte mode) {
        this.baseUrl = "http://location.service.example/api/user/clearLocation?";
        this.listener = listener;
        this.locationMode = mode;
    }
    
    @Override
    protected final void parseResponse(JsonObject response) {
        if(!response.has("data")) {
            // A missing data field is reported by throwing AppException2 through rethrow.
            throw ClearLocationRequest.<RuntimeException>rethrow(new AppException2("Invalid data"));
        }
    }
    
    @Override
    protected final String buildPath() {
        Hashtable params = new Hashtable();
        if(locationMode != 1) {
            // If the cell information cannot be filled, status becomes -611 and a null path is
            // returned instead of a query.
            if(!FileUtils.fillCellInfo(params)) {
                status = -611;
                return null;
            }
        }
        params.put("sessionId", SessionManager.getInstance().getSessionId());
        return buildQueryString(params);
    }
    
    // Lets a checked exception leave a method that does not declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
