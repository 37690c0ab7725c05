/*
 * Packs one payload and an integer index into a two-argument callback used by six targets:
 * invokeAvatarCast, invokeEmptyChannelList, replayConnectWifi, replayDeviceConnected,
 * drawingSignatureScreenContent and invokeCustomLinearProgressBar. Every branch passes the
 * payload, the index, the first argument cast to Y.o_2 and the second unboxed to int, in that
 * order. Only the payload type and the target change with the variant.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.view;

import E.w_2;

import android.content.Context;

import co.garrebex.fluttv.community.Device;
import co.garrebex.remote.lgtv.data.model.media.LocalMedia;
import co.garrebex.remote.lgtv.ui.screen.channel.view.ChannelScreenKt;
import co.garrebex.remote.lgtv.ui.screen.discover.DiscoverScreenKt;
import co.garrebex.remote.lgtv.ui.screen.signature.DrawingSignatureScreenKt;
import co.garrebex.remote.lgtv.ui.screen.splash.view.SplashScreenKt;

import xb.n_2;

public final class CustomLinearProgressBarLambda implements n_2 {
    public final int index;
    public final Object payload;
    public final int variant;

    /**
     * The second argument becomes index and the third variant; e.g. (ctx, 3, 2) invoked with (c,
     * 0) calls replayConnectWifi(ctx, 3, c, 0).
     */
    public CustomLinearProgressBarLambda(Object obj, int i, int i2) {
        this.variant = i2;
        this.payload = obj;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The payload must match the branch: LocalMedia for 0, String for 1, Context for 2, Device
        // for 3, w2.o_2 for 4 and E.w_2 otherwise, or ClassCastException follows; a null second
        // argument throws NullPointerException when unboxed.
        switch (this.variant) {
            case 0:
                return CastViewKt.invokeAvatarCast(
                        (LocalMedia) this.payload,
                        this.index,
                        (Y.o_2) obj,
                        ((Integer) obj2).intValue());
            case 1:
                return ChannelScreenKt.invokeEmptyChannelList(
                        (String) this.payload,
                        this.index,
                        (Y.o_2) obj,
                        ((Integer) obj2).intValue());
            case 2:
                return DiscoverScreenKt.replayConnectWifi(
                        (Context) this.payload,
                        this.index,
                        (Y.o_2) obj,
                        ((Integer) obj2).intValue());
            case 3:
                return DiscoverScreenKt.replayDeviceConnected(
                        (Device) this.payload,
                        this.index,
                        (Y.o_2) obj,
                        ((Integer) obj2).intValue());
            case 4:
                return DrawingSignatureScreenKt.drawingSignatureScreenContent(
                        (w2.o_2) this.payload,
                        this.index,
                        (Y.o_2) obj,
                        ((Integer) obj2).intValue());
            // Any variant outside 0 to 4, negatives included, reaches the progress bar.
            default:
                return SplashScreenKt.invokeCustomLinearProgressBar(
                        (w_2) this.payload,
                        this.index,
                        (Y.o_2) obj,
                        ((Integer) obj2).intValue());
        }
    }
}
