// Plain stand-in for the Samsung multiscreen SDK (a device library, not served by any registry): written from the app's callers.
package com.samsung.multiscreen;

import android.net.Uri;

import java.util.Map;

/**
 * Plain stand-in for the Samsung multiscreen SDK (a device library): an application on the TV,
 * installed (an id) or a web application (a URL). This stand-in has no channel to the TV, so a
 * method call fails at once.
 */
public class Application {
    private final Service service;
    private final Uri uri;
    private final String id;

    public Application(Service service, Uri uri, String id) {
        this.service = service;
        this.uri = uri;
        this.id = id;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isWebapp() {
        String scheme = uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    public void invokeMethod(String method, Map<String, Object> params, Result<Object> result) {
        result.onError(Error.create(-1, "CHANNEL_NOT_AVAILABLE",
                "no channel to " + service.getName() + " for " + method + " " + params));
    }
}
