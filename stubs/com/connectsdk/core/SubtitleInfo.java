// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.core;

/** A subtitle track for a media item. */
public class SubtitleInfo {
    private final String url;

    public SubtitleInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "SubtitleInfo{" + url + "}";
    }
}
