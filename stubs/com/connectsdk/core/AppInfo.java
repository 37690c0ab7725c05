// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.core;

import org.json.JSONObject;

/** An app on the TV: its id, its name and the TV's raw record for it. */
public class AppInfo {
    private String id;
    private String name;
    private JSONObject rawData;

    public AppInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JSONObject getRawData() {
        return rawData;
    }

    public void setRawData(JSONObject rawData) {
        this.rawData = rawData;
    }

    @Override
    public String toString() {
        return "AppInfo{" + id + ", " + name + "}";
    }
}
