/*
 * Wraps one of four no-argument callbacks for the local audio screen, chosen by variant. On invoke
 * it passes the stored target and argument, cast to the types that branch needs. Variants 0 and 1
 * act on an AudioLocalViewModel: onPlayPauseClick receives a Context and onShuffleClick an R0_2.
 * Variants 2 and 3 pass an Album or a LocalMedia to an xb.k target.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio;

import Y.R0_2;

import android.content.Context;

import co.garrebex.remote.lgtv.data.model.media.Album;
import co.garrebex.remote.lgtv.data.model.media.LocalMedia;

public final class AudioLocalActionLambda implements xb.a_2 {
    public final int variant;
    public final Object target;
    public final Object argument;

    public AudioLocalActionLambda(int variant, Object target, Object argument) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return AudioLocalScreenKt$AudioLocalScreen$8$2.onPlayPauseClick((AudioLocalViewModel) this.target, (Context) this.argument);
            case 1:
                return AudioLocalScreenKt$AudioLocalScreen$8$2.onShuffleClick((AudioLocalViewModel) this.target, (R0_2) this.argument);
            case 2:
                return ListAudioBottomKt.invokeAlbumClick((xb.k) this.target, (Album) this.argument);
            // Every variant other than 0, 1 or 2 lands here, so mismatched target or argument
            // types fail with ClassCastException at invoke time, not at construction.
            default:
                return UIAudioLocalKt.onItemClick((xb.k) this.target, (LocalMedia) this.argument);
        }
    }
}
