// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.service.capability;

/** Base of the capability interfaces a service offers (KeyControl, VolumeControl, ...). */
public interface CapabilityMethods {
}
