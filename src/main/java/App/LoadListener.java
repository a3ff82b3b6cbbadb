/*
 * Watches the startup Loader. A loader that reports status 100 is set to 101 and started again.
 * Any other start, and every cancel or completion, drops the owner's loader reference through
 * clearLoader.
 */
package App;

import unnamed.Loader;
import unnamed.ProtocolClient;
import unnamed.ResultListener5;

final class LoadListener implements ResultListener5 {
    private final Zalo owner;
    
    LoadListener(Zalo owner) {
        this.owner = owner;
    }
    
    public final void onStart(ProtocolClient protocolClient) {

        if (protocolClient instanceof Loader) {
            Loader loader = (Loader) protocolClient;

            // If onStart fires again once the status is 101, it falls through to clearLoader.
            if (loader.getStatus() == 100) {

                loader.setStatus(101);
                loader.start();
                return;

            }

            Zalo.clearLoader(this.owner, null);
        }

    }
    
    public final void onCancel(ProtocolClient protocolClient) {
        Zalo.clearLoader(this.owner, null);
    }
    
    public final void onComplete(ProtocolClient protocolClient) {
        Zalo.clearLoader(this.owner, null);
    }



}
