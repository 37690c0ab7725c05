/*
 * A Consumer whose kind picks one of four jobs, and the meaning of its three Object fields changes
 * with that kind. Kind 0 fills a Banner.Builder from an id, a Size and the request. Kind 1 fills a
 * Video.Builder from a d_2 placement, an AdDimension and an ext map. Kind 2 forwards to
 * SmaatoSdkViewDelegate.d and any other kind to PrebidProvider.b. Callers must pass the fields in
 * the order each kind casts them, or accept fails with ClassCastException.
 */
package ads.request.mapper;

import com.smaato.sdk.core.ad.AdDimension;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate;
import com.smaato.sdk.core.remoteconfig.publisher.Configuration;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.Size;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.core.util.collections.Sets;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.prebid.PrebidProvider;
import com.smaato.sdk.ub.prebid.PrebidRequest;
import com.smaato.sdk.ub.prebid.PrebidResponseData;
import com.smaato.sdk.ub.prebid.api.model.request.Banner;
import com.smaato.sdk.ub.prebid.api.model.request.Video;
import com.smaato.sdk.ub.prebid.api.model.request.d_2;
import com.smaato.sdk.ub.util.MimeTypeUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

public final class PrebidMappingConsumer implements Consumer {
    public final int kind;
	public final Object id;
    public final Object argument;
	public final Object request;

    public PrebidMappingConsumer(Object id, Object argument, Object request, int kind) {
        this.kind = kind;
        this.id = id;
        this.argument = argument;
        this.request = request;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                Banner.Builder builder = (Banner.Builder) obj;
                builder.id = (String) this.id;
                Size size = (Size) this.argument;
                builder.w = size.width;
                builder.h = size.height;
                PrebidRequest prebidRequest = (PrebidRequest) this.request;
                if (prebidRequest.adFormats.contains(AdFormat.RICH_MEDIA)) {
                    // api is {6, 7} only when RICH_MEDIA is among the formats, and an empty set
                    // otherwise.
                    builder.api = Collections.unmodifiableSet(Sets.of(6, 7));
                } else {
                    builder.api = Collections.emptySet();
                }
                // The formats are copied before VIDEO is removed, so the request's own collection
                // is left untouched. For example, {RICH_MEDIA, VIDEO} yields the mime types for
                // {RICH_MEDIA} only.
                HashSet<AdFormat> hashSet = new HashSet<>(prebidRequest.adFormats);
                hashSet.remove(AdFormat.VIDEO);
                builder.mimes = Lists.toImmutableList(MimeTypeUtils.getSupportedMimeTypes(hashSet));
                return;
            case 1:
                Video.Builder builder2 = (Video.Builder) obj;
                d_2 placement = (d_2) this.id;
                AdDimension adDimension = (AdDimension) this.argument;
                builder2.w = adDimension.getWidth();
                builder2.h = adDimension.getHeight();
                // boxingallowed and linearity are both set from this single Integer 1.
                Integer num = 1;
                builder2.boxingallowed = num;
                builder2.startdelay = 0;
                // skip and skipmin come from the placement. VideoPlacement variants 0 and 1 give 1
                // and 5, while variant 2 and NoVideoPlacement give 0 and 0.
                builder2.skip = placement.a();
                builder2.skipmin = placement.b();
                builder2.linearity = num;
                builder2.playbackmethod = Collections.emptySet();
                builder2.protocols = Collections.singleton(11);
                // The duration range is fixed at 5 to 30, and startdelay at 0, whatever the
                // placement.
                builder2.minduration = 5;
                builder2.maxduration = 30;
                builder2.mimes = Lists.toImmutableList(MimeTypeUtils.getSupportedMimeTypes(AdFormat.VIDEO));
                // The ext map is stored as given, not copied.
                builder2.ext = (Map) this.request;
                builder2.api = Collections.singleton(7);
                return;
            case 2:
                // Kind 2 and the default pass id, argument, request and obj straight through and
                // add no logic of their own.
                SmaatoSdkViewDelegate.d((SmaatoSdkViewDelegate) this.id, (ImpressionCountingType) this.argument, (Runnable) this.request, (AdContentView) obj);
                return;
            default:
                PrebidProvider.b((PrebidProvider) this.id, (Configuration) this.argument, (PrebidProvider.PrebidListener) this.request, (PrebidResponseData) obj);
				return;
        }
    }
}
