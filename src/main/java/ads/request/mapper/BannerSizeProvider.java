/*
 * Gives the banner size of a request by copying the width and height of its bannerSize's
 * adDimension into a new Size. The bannerSize is first passed through Objects.requireNonNull, so a
 * request without one does not reach the copy.
 */
package ads.request.mapper;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Size;
import com.smaato.sdk.ub.UBBannerSize;
import com.smaato.sdk.ub.prebid.PrebidRequest;
import com.smaato.sdk.ub.prebid.api.model.request.a_2;

public final class BannerSizeProvider extends a_2 {
    @Override // com.smaato.sdk.ub.prebid.api.model.request.a_2
    public final Size b(PrebidRequest prebidRequest) {
        UBBannerSize uBBannerSize = Objects.requireNonNull(prebidRequest.bannerSize);
        return new Size(uBBannerSize.adDimension.getWidth(), uBBannerSize.adDimension.getHeight());
    }
}
