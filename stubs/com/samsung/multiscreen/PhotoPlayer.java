// Plain stand-in for the Samsung multiscreen SDK (a device library, not served by any registry): written from the app's callers.
package com.samsung.multiscreen;

import android.net.Uri;

/**
 * Plain stand-in for the Samsung multiscreen SDK (a device library): the TV's photo player.
 */
public class PhotoPlayer extends Player {
    /** Receives the player's events; this stand-in has none to give. */
    public interface OnPhotoPlayerListener {
    }

    private OnPhotoPlayerListener listener;

    public PhotoPlayer(Service service, Uri uri, String id) {
        super(service, uri, id);
    }

    public void addOnMessageListener(OnPhotoPlayerListener listener) {
        this.listener = listener;
    }
}
