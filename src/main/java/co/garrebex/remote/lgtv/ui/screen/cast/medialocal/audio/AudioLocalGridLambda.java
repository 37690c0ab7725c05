/*
 * Two-argument callback that calls one of two content functions with its captured values, followed
 * by the (Y.o_2, Integer) pair it is invoked with. Each constructor fixes variant and decides
 * which concrete type each generic field holds. The casts in invoke therefore match only the
 * constructor that set that variant.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio;

import F.F_2;

import S.U0_2;

import Y.b0_2;

import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ImageLocalScreenKt;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ImageLocalViewModel;

import java.util.List;

import w2.o_2;

// Variant 0 recomposes the audio list content, variant 1 the image screen content.
public final class AudioLocalGridLambda implements xb.n_2 {
    public final int variant;
    /**
     * first through fifth and last hold different types per variant. Only the constructor that was
     * used decides what each one is.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final xb.a_2 action;
    public final Object last;
    public final int changed;

    /**
     * Image-screen constructor, which sets variant 1. The fields are read back in invoke in
     * exactly this parameter order for imageLocalScreenContent.
     */
    public AudioLocalGridLambda(b0_2 first, o_2 second, ImageLocalViewModel third, b0_2 fourth, b0_2 fifth, xb.a_2 action, U0_2 last, int changed) {
        this.variant = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.action = action;
        this.last = last;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // obj is cast to Y.o_2 and obj2 to Integer in both branches, so callers must
                // supply them in that order. changed is forwarded as stored.
                return UIAudioLocalKt.UIAudioLocalEntry((List) this.first, (List) this.second, (F_2) this.third, this.action, (xb.a_2) this.fourth, (xb.n_2) this.fifth, (xb.k) this.last, this.changed, (Y.o_2) obj, (Integer) obj2);
            default:
                return ImageLocalScreenKt.imageLocalScreenContent((b0_2) this.first, (o_2) this.second, (ImageLocalViewModel) this.third, (b0_2) this.fourth, (b0_2) this.fifth, this.action, (U0_2) this.last, this.changed, (Y.o_2) obj, (Integer) obj2);
        }
    }

    /**
     * Audio-list constructor, which sets variant 0. action sits between the F_2 and the two later
     * callbacks, matching where UIAudioLocalEntry receives it in invoke.
     */
    public AudioLocalGridLambda(List first, List second, F_2 third, xb.a_2 action, xb.a_2 fourth, xb.n_2 fifth, xb.k last, int changed) {
        this.variant = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.action = action;
        this.fourth = fourth;
        this.fifth = fifth;
        this.last = last;
        this.changed = changed;
    }
}
