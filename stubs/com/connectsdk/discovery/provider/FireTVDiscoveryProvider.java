// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.discovery.provider;

import com.connectsdk.discovery.DiscoveryProvider;

/** Registered by the app; this replacement has no such discovery, so it finds nothing. */
public class FireTVDiscoveryProvider implements DiscoveryProvider {
    @Override
    public void setListener(Listener listener) {
    }

    @Override
    public void addSearchTarget(String searchTarget) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
