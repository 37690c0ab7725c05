/*
 * A d_2 subclass whose variant selects fixed answers. Variants 0 and 1 give a = 1, b = 5 and c =
 * false, and any other variant gives 0, 0 and true. AdapterSelector uses variant 0 for
 * INTERSTITIAL, 1 for outstream BANNER and 2 for REWARDED. PrebidMappingConsumer copies a and b
 * into skip and skipmin.
 */
package ads.request.mapper;

import com.smaato.sdk.ub.prebid.api.model.request.d_2;

public final class VideoPlacement extends d_2 {
    public final int variant;

    public VideoPlacement(boolean applovinInterstitial, int variant) {
        super(applovinInterstitial);
        this.variant = variant;
    }

    @Override // com.smaato.sdk.ub.prebid.api.model.request.d_2
    public final int a() {
        switch (this.variant) {
            case 0:
                return 1;
            case 1:
                return 1;
            default:
                return 0;
        }
    }

    @Override // com.smaato.sdk.ub.prebid.api.model.request.d_2
    public final int b() {
        switch (this.variant) {
            case 0:
                return 5;
            case 1:
                return 5;
            default:
                return 0;
        }
    }

    @Override // com.smaato.sdk.ub.prebid.api.model.request.d_2
    public final boolean c() {
        switch (this.variant) {
            case 0:
                return false;
            case 1:
                return false;
            default:
                return true;
        }
    }
}
