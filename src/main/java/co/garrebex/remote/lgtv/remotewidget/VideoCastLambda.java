/*
 * Stores four untyped values, a function object and an int, and casts them back to concrete types
 * only when invoked with a Composer and an Integer. The values passed to the constructor must
 * therefore have the types that the chosen variant expects.
 */
package co.garrebex.remote.lgtv.remotewidget;

import E.w_2;

import Y.Composer;

import co.garrebex.fluttv.community.Community;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.UIVideoCastKt;

import xb.Function0;
import xb.Function2;
import xb.k;

public final class VideoCastLambda implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final hb.e_2 function;
    /**
     * Forwarded in both branches as the int that comes just before the composer.
     */
    public final int flags;

    /**
     * The selector is the last parameter and flags the one before it.
     */
    public VideoCastLambda(Object obj, Object obj2, Object obj3, Object obj4, hb.e_2 function, int i, int i7) {
        this.variant = i7;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.function = function;
        this.flags = i;
    }

    @Override // xb.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Variant 0 expects all four values and the function object to be Function0
                // callbacks; a mismatched type fails here with ClassCastException, not at
                // construction.
                return RemoteWidgetOpt2Kt.recomposeDirectionWidget((Function0) this.first, (Function0) this.second, (Function0) this.third, (Function0) this.fourth, (Function0) this.function, this.flags, composer, intValue);
            }
            // Every variant other than 0 reads the fields as a w_2, two Long values, a
            // Community.StateInfo and a k, then recomposes the video cast view.
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                w_2 videoCastState = (w_2) this.first;
                // Casting null to Long succeeds, so a null stored value passes through these casts
                // unchanged.
                Long firstValue = (Long) this.second;
                Long secondValue = (Long) this.third;
                Community.StateInfo stateInfo = (Community.StateInfo) this.fourth;
                return UIVideoCastKt.recomposeVideoCast(videoCastState, firstValue, secondValue, stateInfo, (k) this.function, this.flags, composer, intValue);
            }
        }
    }
}
