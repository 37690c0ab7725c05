// Plain stand-in for the Samsung multiscreen SDK (a device library, not served by any registry): written from the app's callers.
package com.samsung.multiscreen;

import android.net.Uri;

/**
 * Plain stand-in for the Samsung multiscreen SDK (a device library): the TV's audio player.
 */
public class AudioPlayer extends Player {
    /** Receives the player's events; this stand-in has none to give. */
    public interface OnAudioPlayerListener {
    }

    private OnAudioPlayerListener listener;

    public AudioPlayer(Service service, Uri uri, String id) {
        super(service, uri, id);
    }

    public void addOnMessageListener(OnAudioPlayerListener listener) {
        this.listener = listener;
    }
}
