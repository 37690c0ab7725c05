/*
 * One-argument callback whose selector picks one of seven forwarding targets: six MLAdKit ad
 * helpers and one native-ad step that takes a Shimmer. capture holds the extra argument each
 * target needs: an xb.k for cases 0 to 5, and a Shimmer otherwise. value is cast per target: cases
 * 0, 1, 4 and 5 take AdDisplayStatus, cases 2 and 3 take AdRewardedItem, and the default takes
 * t_2.
 */
package co.garrebex.remote.lgtv.base;

import H0.t_2;

import co.garrebex.mladkit_core.model.AdDisplayStatus;
import co.garrebex.mladkit_core.model.AdRewardedItem;
import co.garrebex.remote.lgtv.util.shimmer.Shimmer;

public final class AdStatusLambda implements xb.k {
    public final Object capture;
    public final int selector;

    /**
     * No check ties capture to selector. For example, selector 2 with a Shimmer capture only
     * fails, with ClassCastException, when invoke runs.
     */
    public AdStatusLambda(Object capture, int selector) {
        this.selector = selector;
        this.capture = capture;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.selector) {
            case 0:
                return MLAdKit$showRewardedAd$3$1.onAdFailedToLoad$lambda$1((xb.k) this.capture, (AdDisplayStatus) value);
            case 1:
                return MLAdKit.showInterstitialAd$lambda$2((xb.k) this.capture, (AdDisplayStatus) value);
            case 2:
                return MLAdKit.showRewardedAdForItem$lambda$21((xb.k) this.capture, (AdRewardedItem) value);
            case 3:
                return MLAdKit.getManualRewardedAd$lambda$10((xb.k) this.capture, (AdRewardedItem) value);
            case 4:
                return MLAdKit.preloadRewardedAd$lambda$18((xb.k) this.capture, (AdDisplayStatus) value);
            case 5:
                return MLAdKit.preloadInterstitialAd$lambda$6((xb.k) this.capture, (AdDisplayStatus) value);
            // Any selector outside 0 to 5 lands here, including negative ones.
            default:
                return NativeAdComponentKt.NativeAdComponent$lambda$8$lambda$7((Shimmer) this.capture, (t_2) value);
        }
    }
}
