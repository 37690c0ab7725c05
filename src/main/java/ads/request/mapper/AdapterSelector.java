/*
 * Chooses, from a PrebidRequest, the strategy object used for the banner or video part of the
 * request. strategyIndex picks one of two rules. Rule 0 returns a banner size provider or the
 * shared a_2.a. Every other index returns a VideoPlacement or the shared d_2.b.
 */
package ads.request.mapper;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.ub.prebid.PrebidRequest;
import com.smaato.sdk.ub.prebid.api.model.request.UBRequestAdType;
import com.smaato.sdk.ub.prebid.api.model.request.a_2;
import com.smaato.sdk.ub.prebid.api.model.request.d_2;

import predicates.AdFormatPredicate;

public final class AdapterSelector implements Function {
    public final int strategyIndex;
    /**
     * Only passed on to the FullscreenSizeProvider and VideoPlacement constructors. It never
     * changes which branch is taken.
     */
    public final boolean prebidOnly;

    public AdapterSelector(boolean prebidOnly, int strategyIndex) {
        this.strategyIndex = strategyIndex;
        this.prebidOnly = prebidOnly;
    }

    @Override // com.smaato.sdk.core.util.fi.Function
    public final Object apply(Object obj) {
        switch (this.strategyIndex) {
            case 0:
                PrebidRequest prebidRequest = (PrebidRequest) obj;
                Object uBRequestAdType = prebidRequest.adTypeStrategy.getUBRequestAdType();
                // Both conditions must hold: some format matches AdFormatPredicate(3), and the ad
                // type is a UBRequestAdType, which also rules out null. BANNER then gives
                // BannerSizeProvider and INTERSTITIAL gives FullscreenSizeProvider. Any other type
                // falls through to a_2.a.
                if (Lists.any(prebidRequest.adFormats, new AdFormatPredicate(3)) && (uBRequestAdType instanceof UBRequestAdType)) {
                    switch ((UBRequestAdType) uBRequestAdType) {
                        case BANNER:
                            return new BannerSizeProvider();
                        case INTERSTITIAL:
                            return new FullscreenSizeProvider(this.prebidOnly);
                        default:
                            break;
                    }
                }
                return a_2.a;
            default:
                PrebidRequest prebidRequest2 = (PrebidRequest) obj;
                Object uBRequestAdType2 = prebidRequest2.adTypeStrategy.getUBRequestAdType();
                if (prebidRequest2.adFormats.contains(AdFormat.VIDEO)) {
                    UBRequestAdType uBRequestAdType3 = UBRequestAdType.BANNER;
                    boolean prebidOnly = this.prebidOnly;
                    // Outstream BANNER is checked before the switch, which has no BANNER case. For
                    // example, formats {VIDEO} with type BANNER and isOutStreamVideo true give
                    // VideoPlacement(prebidOnly, 1), while the same request with outstream false
                    // ends at d_2.b.
                    if (uBRequestAdType2 == uBRequestAdType3 && prebidRequest2.isOutStreamVideo) {
                        return new VideoPlacement(prebidOnly, 1);
                    }
                    if (uBRequestAdType2 instanceof UBRequestAdType) {
                        switch ((UBRequestAdType) uBRequestAdType2) {
                            case INTERSTITIAL:
                                return new VideoPlacement(prebidOnly, 0);
                            case REWARDED:
                                return new VideoPlacement(prebidOnly, 2);
                            default:
                                break;
                        }
                    }
                }
                // Returned when VIDEO is not among the formats or the ad type matches no
                // placement, for example NATIVE.
                return d_2.b;
        }
    }
}
