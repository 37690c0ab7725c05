/*
 * Single-argument callback whose variant picks the destination. Variant 0 forwards a
 * Community.SeekingInfo to onSeekChange and variant 1 an Album to selectAlbum, both on the stored
 * AudioLocalViewModel. Any other value passes the Album to invokeAlbumItem, with the target
 * treated as an xb.k. The constructor takes target before variant.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio;

import co.garrebex.fluttv.community.Community;
import co.garrebex.remote.lgtv.data.model.media.Album;

public final class AudioLocalAlbumLambda implements xb.k {
    public final int variant;
    public final Object target;

    public AudioLocalAlbumLambda(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return AudioLocalScreenKt$AudioLocalScreen$8$2.onSeekChange((AudioLocalViewModel) this.target, (Community.SeekingInfo) obj);
            case 1:
                return AudioLocalScreenKt.selectAlbum((AudioLocalViewModel) this.target, (Album) obj);
            default:
                return UIAudioLocalKt$UIAudioLocal$1$1$5.invokeAlbumItem((xb.k) this.target, (Album) obj);
        }
    }
}
