// Plain stand-in for the Samsung multiscreen SDK (a device library, not served by any registry): written from the app's callers.
package com.samsung.multiscreen;

import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

/**
 * Plain stand-in for the Samsung multiscreen SDK (a device library): a media player on the TV.
 * This stand-in has no channel to the TV's player, so loading content fails at once with
 * PLAYER_ERROR_NOT_AVAILABLE and the controls only log.
 */
public abstract class Player {
    private static final String TAG = "multiscreen.Player";

    public enum RepeatMode { repeatOff, repeatSingle, repeatAll }

    protected final Service service;
    protected final Uri uri;
    protected final String id;

    protected Player(Service service, Uri uri, String id) {
        this.service = service;
        this.uri = uri;
        this.id = id;
    }

    /** contentType: 1 audio, 2 video, 3 photo. */
    public void playContent(JSONObject content, int contentType, Result<Boolean> result) {
        ErrorCode code = new ErrorCode("PLAYER_ERROR_NOT_AVAILABLE");
        result.onError(Error.create(code.getCode(), code.getName(),
                "no player channel to " + service.getName() + " for " + content.optString("uri")));
    }

    public void play() {
        Log.i(TAG, "play on " + id);
    }

    public void pause() {
        Log.i(TAG, "pause on " + id);
    }

    public void stop() {
        Log.i(TAG, "stop on " + id);
    }
}
