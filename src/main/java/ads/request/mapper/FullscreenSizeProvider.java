/*
 * Reports a size that ignores the request. b passes the constructor flag to
 * OpenRTBUtils.specifyFullscreenAdDimension and copies the result's width and height into a Size.
 * AdapterSelector creates it with its prebidOnly flag for INTERSTITIAL requests.
 */
package ads.request.mapper;

import com.smaato.sdk.core.ad.AdDimension;
import com.smaato.sdk.core.util.Size;
import com.smaato.sdk.ub.prebid.PrebidRequest;
import com.smaato.sdk.ub.prebid.api.model.request.a_2;
import com.smaato.sdk.ub.util.OpenRTBUtils;

public final class FullscreenSizeProvider extends a_2 {
    public final boolean fullscreen;

    public FullscreenSizeProvider(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    @Override // com.smaato.sdk.ub.prebid.api.model.request.a_2
    public final Size b(PrebidRequest prebidRequest) {
        AdDimension specifyFullscreenAdDimension = OpenRTBUtils.specifyFullscreenAdDimension(this.fullscreen);
        return new Size(specifyFullscreenAdDimension.getWidth(), specifyFullscreenAdDimension.getHeight());
    }
}
