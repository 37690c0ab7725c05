// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;

/** Google Cast (found by Cast discovery, which finds nothing in this replacement); connect fails. */
public class CastService extends DeviceService {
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
}
