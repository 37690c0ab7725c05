// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.service.capability;

/** Web apps on the TV (the app only asks whether a device has this capability). */
public interface WebAppLauncher extends CapabilityMethods {
}
