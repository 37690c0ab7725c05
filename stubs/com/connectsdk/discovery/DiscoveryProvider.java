// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.discovery;

import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;

/** One way of finding services on the network (SSDP, Cast, Fire TV). Made by DiscoveryManager with no arguments. */
public interface DiscoveryProvider {
    /**
     * Only added services are reported here; Connect SDK's provider listener also reports services
     * that are removed.
     */
    interface Listener {
        void onServiceAdded(DiscoveryProvider provider, ServiceDescription description);

        void onDiscoveryFailed(DiscoveryProvider provider, ServiceCommandError error);
    }

    void setListener(Listener listener);

    /** What to look for (an SSDP search target); providers that don't search by target ignore it. */
    void addSearchTarget(String searchTarget);

    void start();

    void stop();
}
