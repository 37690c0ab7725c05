// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.service.sessions;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.listeners.ResponseListener;

/** Something started on the TV (an app, the browser or a media item); close ends it. */
public class LaunchSession {
    public enum LaunchSessionType { App, Media, WebApp }

    private final String appId;
    private final String sessionId;
    private final LaunchSessionType sessionType;
    private final DeviceService service;

    public LaunchSession(String appId, String sessionId, LaunchSessionType sessionType, DeviceService service) {
        this.appId = appId;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.service = service;
    }

    public String getAppId() {
        return appId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public LaunchSessionType getSessionType() {
        return sessionType;
    }

    public DeviceService getService() {
        return service;
    }

    public void close(ResponseListener<Object> listener) {
        service.closeLaunchSession(this, listener);
    }

    @Override
    public String toString() {
        return "LaunchSession{" + sessionType + ", " + appId + ", " + sessionId + "}";
    }
}
