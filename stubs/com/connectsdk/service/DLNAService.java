// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;

/** Found by SSDP (search target below); this replacement has no control for it, so connect fails. */
public class DLNAService extends DeviceService {
    public static final String ID = "DLNA";

    public DLNAService(ServiceDescription serviceDescription) {
        super(serviceDescription);
    }

    public static String discoveryFilter() {
        return "urn:schemas-upnp-org:device:MediaRenderer:1";
    }
}
