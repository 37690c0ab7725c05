// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;

/** Fire TV (found by its own discovery, which finds nothing in this replacement); connect fails. */
public class FireTVService extends DeviceService {
    public static final String ID = "FireTV";

    public FireTVService(ServiceDescription serviceDescription) {
        super(serviceDescription);
    }
}
