/*
 * Stores the arguments of one banner ad call and replays them later. invoke casts its first
 * argument to the composer type and unboxes its second as an Integer, then passes both to
 * BannerAdComponentKt.updateBannerAdComponent with the stored fields and returns that result.
 */
package app.ads.component;

import Y.o_2;

import co.garrebex.mladkit.component.BannerAdComponentKt;

import xb.n_2;

public final class BannerAdInvoker implements n_2 {
    public final String adUnitId;
    public final int adSize;
    public final boolean enabled;
    public final int changedFlags;
    public final int defaultFlags;

    public BannerAdInvoker(int adSize, int changedFlags, String adUnitId, int defaultFlags, boolean enabled) {
        this.adUnitId = adUnitId;
        this.adSize = adSize;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        // A null obj2 throws NullPointerException on unboxing, and a non-Integer throws
        // ClassCastException.
        int intValue = (Integer) obj2;
        return BannerAdComponentKt.updateBannerAdComponent(adUnitId, adSize, enabled, changedFlags, defaultFlags, composer, intValue);
    }
}
