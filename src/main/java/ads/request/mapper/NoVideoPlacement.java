/*
 * A d_2 subclass with fixed answers: a and b return 0, c returns false and d returns null. The
 * constructor flag is only passed to the d_2 constructor and is never read here.
 */
package ads.request.mapper;

import com.smaato.sdk.ub.prebid.api.model.request.Video;
import com.smaato.sdk.ub.prebid.api.model.request.d_2;

public final class NoVideoPlacement extends d_2 {
    public NoVideoPlacement(boolean applovinInterstitial) {
        super(applovinInterstitial);
    }

    @Override // com.smaato.sdk.ub.prebid.api.model.request.d_2
    public final int a() {
        return 0;
    }

    @Override // com.smaato.sdk.ub.prebid.api.model.request.d_2
    public final int b() {
        return 0;
    }

    @Override // com.smaato.sdk.ub.prebid.api.model.request.d_2
    public final boolean c() {
        return false;
    }

    @Override // com.smaato.sdk.ub.prebid.api.model.request.d_2
    public final Video d() {
        return null;
    }
}
