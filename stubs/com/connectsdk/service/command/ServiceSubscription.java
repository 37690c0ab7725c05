// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.service.command;

/** A running subscription; unsubscribe stops the updates to its listener. */
public interface ServiceSubscription<T> {
    void unsubscribe();

    T getListener();

    /** A subscription has one listener: removing it stops the updates. */
    default void removeListener(T listener) {
        // This stub holds one listener, so removing it ends the whole subscription and any other
        // listener is ignored; the SDK's subscription keeps a list and removeListener only takes
        // one out of it.
        if (listener == getListener()) unsubscribe();
    }
}
