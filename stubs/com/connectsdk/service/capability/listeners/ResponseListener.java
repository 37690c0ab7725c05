// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.service.capability.listeners;

/** Answer to one request: onSuccess with the result, or onError. */
public interface ResponseListener<T> extends ErrorListener {
    void onSuccess(T object);
}
