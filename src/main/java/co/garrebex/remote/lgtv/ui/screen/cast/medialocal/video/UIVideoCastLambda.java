/*
 * Captures the seventeen inputs of UIVideoCastKt.uiVideoCast and replays them when invoked with a
 * Composer and an int, returning that call's result; it holds no logic of its own.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video;

import Y.Composer;

import android.net.Uri;

import co.garrebex.fluttv.community.Community;

import xb.Function0;
import xb.Function1;
import xb.Function2;

public final class UIVideoCastLambda implements Function2 {

    public final int index;

    public final boolean isFullscreen;

    public final boolean isMuted;

    public final boolean isPlaying;

    public final int width;

    public final String title;

    public final long duration;

    public final long position;

    public final Function0 onPlay;

    public final Function0 onPause;

    public final Function0 onNext;

    public final Function0 onPrevious;

    public final Community.StateInfo stateInfo;

    public final Function0 onSeek;

    /**
     * Unlike the other callbacks, onBack is a Function1, so whoever invokes it must supply one
     * argument.
     */
    public final Function1 onBack;

    public final int height;

    public final Uri uri;

    /**
     * position comes before duration, both as longs, and width, height and index follow the
     * callbacks. invoke forwards in this constructor order rather than field declaration order, so
     * any change to the parameter order must match uiVideoCast's signature.
     */
    public UIVideoCastLambda(String title, Uri uri, Community.StateInfo stateInfo, long position, long duration, Function0 onPlay, Function0 onPause, Function0 onNext, Function0 onPrevious, boolean isPlaying, boolean isMuted, boolean isFullscreen, Function0 onSeek, Function1 onBack, int width, int height, int index) {
        this.title = title;
        this.uri = uri;
        this.stateInfo = stateInfo;
        this.position = position;
        this.duration = duration;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.onNext = onNext;
        this.onPrevious = onPrevious;
        this.isPlaying = isPlaying;
        this.isMuted = isMuted;
        this.isFullscreen = isFullscreen;
        this.onSeek = onSeek;
        this.onBack = onBack;
        this.width = width;
        this.height = height;
        this.index = index;
    }

    @Override // xb.Function2
    public final Object invoke(Object o, Object o2) {
        // Requires a Composer and an Integer; other types throw ClassCastException, and a null
        // second argument throws NullPointerException on unboxing.
        Composer composer = (Composer) o;
        int intValue = ((Integer) o2).intValue();
        return UIVideoCastKt.uiVideoCast(this.title, this.uri, this.stateInfo, this.position, this.duration, this.onPlay, this.onPause, this.onNext, this.onPrevious, this.isPlaying, this.isMuted, this.isFullscreen, this.onSeek, this.onBack, this.width, this.height, this.index, composer, intValue);
    }
}
