/*
 * Serves three one-argument callbacks through a selector: a seek by fraction, a grid item builder
 * and a video grid builder. Three untyped captured values are cast per branch, and the invoke
 * argument is cast to the scope or value that branch expects.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video;

import F.w_2;

import G.u_2;

import Y.R0_2;
import Y.Y_2;

import android.content.Context;

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState;

import co.garrebex.remote.lgtv.data.model.media.LocalMedia;

import java.util.List;

import xb.Function1;
import xb.Function2;

public final class VideoLocalLambda implements Function1 {

    public final Object firstArg;

    public final Object secondArg;

    public final Object thirdArg;

    public final int selector;

    public VideoLocalLambda(final Object firstArg, final Object secondArg, final Object thirdArg, final int selector) {
        this.selector = selector;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override // xb.Function1
    public final Object invoke(final Object o) {
        switch (this.selector) {
            default: {
                final u_2 scope = (u_2) o;
                return VideoLocalScreenKt.buildVideoGrid((List<LocalMedia>) this.firstArg, (LocalMedia) this.secondArg, (Function2) this.thirdArg, scope);
            }
            case 1: {
                final w_2 gridScope = (w_2) o;
                return UIVideoLocalKt.uiVideoLocalItem((R0_2) this.firstArg, (VideoLocalViewModel) this.secondArg, (Context) this.thirdArg, gridScope);
            }
            case 0: {
                // (float) o unboxes a Float, so the argument must be a non-null Float. thirdArg is
                // cast through Y_2 to ParcelableSnapshotMutableFloatState, and secondArg is passed
                // as a Long.
                final float floatValue = (float) o;
                return UIVideoCastKt.seekToFraction((Function1) this.firstArg, (Long) this.secondArg, (ParcelableSnapshotMutableFloatState) (Y_2) this.thirdArg, floatValue);
            }
        }
    }
}
