// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.service.sessions;

import com.connectsdk.service.capability.listeners.ResponseListener;

/** A web app running on the TV that takes messages. */
public abstract class WebAppSession {
    /** Answers a web app launch with the session of the running web app. */
    public interface LaunchListener extends ResponseListener<WebAppSession> {
    }

    private final LaunchSession launchSession;

    protected WebAppSession(LaunchSession launchSession) {
        this.launchSession = launchSession;
    }

    public LaunchSession getLaunchSession() {
        return launchSession;
    }

    /** Joins the running web app, so that messages can be sent to it. */
    public abstract void connect(ResponseListener<Object> listener);

    public abstract void sendMessage(String message, ResponseListener<Object> listener);
}
