/*
 * Defers a call to ActionMediaViewKt.actionMediaView until a Composer and an int arrive. The
 * constructor captures fourteen values, and invoke casts its two arguments and forwards everything
 * in one call, returning that call's result. Nothing is computed here, so actionMediaView sees
 * exactly the values passed at construction.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.mediaaction;

import co.garrebex.fluttv.community.Community;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio.ReplayAudio;

import k0.o_2;

import Y.Composer;

import xb.Function0;
import xb.Function2;

public final class ActionMediaLambda implements Function2 {

    public final o_2 composer;

    public final Function0 onBack;

    public final Function0 onNext;

    public final Function0 onPause;

    public final Function0 onPlay;

    public final Function0 onPrevious;

    public final ReplayAudio replayAudio;

    public final int count;

    public final boolean isFullscreen;

    public final boolean isMuted;

    public final boolean isPlaying;

    public final Community.StateInfo stateInfo;

    public final int startIndex;

    public final int selectedIndex;

    /**
     * The constructor argument order differs from the field declaration order. invoke forwards in
     * constructor order (composer, onBack, onPlay, onPause, onNext, onPrevious, replayAudio, the
     * three flags, stateInfo, startIndex, selectedIndex, count), so reordering here must stay in
     * step with actionMediaView's parameter list.
     */
    public ActionMediaLambda(o_2 composer, Function0 onBack, Function0 onPlay, Function0 onPause, Function0 onNext, Function0 onPrevious, ReplayAudio replayAudio, boolean isPlaying, boolean isMuted, boolean isFullscreen, Community.StateInfo stateInfo, int startIndex, int selectedIndex, int count) {
        this.composer = composer;
        this.onBack = onBack;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.onNext = onNext;
        this.onPrevious = onPrevious;
        this.replayAudio = replayAudio;
        this.isPlaying = isPlaying;
        this.isMuted = isMuted;
        this.isFullscreen = isFullscreen;
        this.stateInfo = stateInfo;
        this.startIndex = startIndex;
        this.selectedIndex = selectedIndex;
        this.count = count;
    }

    @Override // xb.Function2
    public final Object invoke(Object o, Object o2) {
        // The first argument must be a Composer and the second an Integer; any other type throws
        // ClassCastException, and a null second argument throws NullPointerException on unboxing.
        Composer composer2 = (Composer) o;
        int intValue = ((Integer) o2).intValue();
        return ActionMediaViewKt.actionMediaView(this.composer, this.onBack, this.onPlay, this.onPause, this.onNext, this.onPrevious, this.replayAudio, this.isPlaying, this.isMuted, this.isFullscreen, this.stateInfo, this.startIndex, this.selectedIndex, this.count, composer2, intValue);
    }
}
