/*
 * Two-argument callback that re-runs a native-ad composable. It passes the captured string,
 * config, k0.o_2 value and two int values, followed by the composer and int given to invoke.
 */
package co.garrebex.remote.lgtv.base;

import k0.o_2;

import xb.n_2;

public final class NativeAdContentLambda implements n_2 {
    public final int $changed;
    public final int $changed1;
    public final NativeAdBuilderConfig $config;
    /**
     * This k0.o_2 is fixed at construction and is a different type from the Y.o_2 composer passed
     * to invoke.
     */
    public final o_2 $composer;
    public final String $this_with;
    public final int selector;

    public NativeAdContentLambda(String str, NativeAdBuilderConfig nativeAdBuilderConfig, o_2 composer, int changed, int changed1, int selector) {
        this.selector = selector;
        this.$this_with = str;
        this.$config = nativeAdBuilderConfig;
        this.$composer = composer;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // changed must be a non-null Integer; unboxing null throws.
        int intValue = (Integer) changed;
        // Selector 0 calls recomposeNativeAdComponent; every other value calls NativeAdComponent
        // with the same seven arguments.
        switch (this.selector) {
            case 0:
                return NativeAdComponentKt.recomposeNativeAdComponent(this.$this_with, this.$config, this.$composer, this.$changed, this.$changed1, (Y.o_2) composer, intValue);
            default:
                return NativeAdComponentKt.NativeAdComponent(this.$this_with, this.$config, this.$composer, this.$changed, this.$changed1, (Y.o_2) composer, intValue);
        }
    }
}
