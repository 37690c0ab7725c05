/*
 * Audio player type that only adds a public listener field, through which PlayerMessageRouter
 * delivers audio notices.
 */
package player.samsung;

import android.net.Uri;

import co.garrebex.fluttv.service.samsung.OnAudioPlayerListener;

public final class AudioPlayer extends PlayerBase
{
    public OnAudioPlayerListener listener;

    public AudioPlayer(PlayerContext context, Uri uri, String mediaType)
    {
        super(context, uri, mediaType);
    }
}
