// Plain stand-in for the Samsung multiscreen SDK (a device library, not served by any registry): written from the app's callers.
package com.samsung.multiscreen;

/**
 * Plain stand-in for the Samsung multiscreen SDK (a device library, not served by any registry):
 * the answer to an asynchronous call.
 */
public interface Result<T> {
    void onSuccess(T result);

    void onError(Error error);
}
