/*
 * Stores the arguments of one native ad call and replays them through one of three
 * NativeAdComponentKt functions, chosen by variant. invoke casts its two arguments to the composer
 * type and an Integer, then forwards them with the stored ad unit id, config, modifier and two
 * flag words.
 */
package app.ads.component;

import co.garrebex.mladkit.component.NativeAdBuilderConfig;
import co.garrebex.mladkit.component.NativeAdComponentKt;

import k0.o_2;

import xb.n_2;

public final class NativeAdInvoker implements n_2 {
    public final int variant;
    public final String adUnitId;
    public final NativeAdBuilderConfig config;
    /**
     * This field uses the imported k0.o_2, while invoke casts its argument to Y.o_2 by full name,
     * so the two share only a simple name.
     */
    public final o_2 modifier;
    public final int changedFlags;
    public final int defaultFlags;

    public NativeAdInvoker(String adUnitId, NativeAdBuilderConfig config, o_2 modifier, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.adUnitId = adUnitId;
        this.config = config;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A variant of 0 selects invokeNativeAdComponent and 1 selects invokeNativeAdContent. Any
        // other value, for example 2 or -1, falls through to invokeNativeAdLayout, because the
        // constructor does not check the range.
        switch (this.variant) {
            case 0:
                {
                    Y.o_2 composer = (Y.o_2) obj;
                    int intValue = (Integer) obj2;
                    return NativeAdComponentKt.invokeNativeAdComponent(adUnitId, config, modifier, changedFlags, defaultFlags, composer, intValue);
                }
            case 1:
                {
                    Y.o_2 composer = (Y.o_2) obj;
                    int intValue = (Integer) obj2;
                    return NativeAdComponentKt.invokeNativeAdContent(adUnitId, config, modifier, changedFlags, defaultFlags, composer, intValue);
                }
            default:
                {
                    Y.o_2 composer = (Y.o_2) obj;
                    int intValue = (Integer) obj2;
                    return NativeAdComponentKt.invokeNativeAdLayout(adUnitId, config, modifier, changedFlags, defaultFlags, composer, intValue);
                }
        }
    }
}
