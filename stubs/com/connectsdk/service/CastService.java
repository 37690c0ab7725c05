// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.service;

import com.connectsdk.service.capability.WebAppLauncher;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;
import com.connectsdk.service.sessions.WebAppSession;

/**
 * Google Cast (found by Cast discovery, which finds nothing in this replacement); connect fails, and with no Cast
 * channel a web app launch fails at once.
 */
public class CastService extends DeviceService implements WebAppLauncher {
    public static final String ID = "Chromecast";

    private static String applicationID;

    public CastService(ServiceDescription serviceDescription) {
        super(serviceDescription);
    }

    /** The receiver app a Cast connection launches. */
    @Deprecated
    public static void setApplicationID(String id) {
        applicationID = id;
    }

    public static String getApplicationID() {
        return applicationID;
    }

    @Override
    public void launchWebApp(String webAppId, WebAppSession.LaunchListener listener) {
        if (listener != null) listener.onError(new ServiceCommandError("no Cast channel to launch " + webAppId));
    }
}
