/*
 * Overrides both a_2 methods with fixed results and never reads the request. a returns null for
 * any id, and b returns Size(0, 0).
 */
package ads.request.mapper;

import com.smaato.sdk.core.util.Size;
import com.smaato.sdk.ub.prebid.PrebidRequest;
import com.smaato.sdk.ub.prebid.api.model.request.Banner;
import com.smaato.sdk.ub.prebid.api.model.request.a_2;

public final class EmptyBannerSize extends a_2 {
    @Override // com.smaato.sdk.ub.prebid.api.model.request.a_2
    public final Banner a(String str, PrebidRequest prebidRequest) {
        return null;
    }

    @Override // com.smaato.sdk.ub.prebid.api.model.request.a_2
    public final Size b(PrebidRequest prebidRequest) {
        return new Size(0, 0);
    }
}
