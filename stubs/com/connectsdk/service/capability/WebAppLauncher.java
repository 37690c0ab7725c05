// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.service.capability;

import com.connectsdk.service.sessions.WebAppSession;

/** Web apps on the TV: launching one gives its session. */
public interface WebAppLauncher extends CapabilityMethods {
    void launchWebApp(String webAppId, WebAppSession.LaunchListener listener);
}
