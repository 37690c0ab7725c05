/*
 * Chooses by ad type. A NATIVE request gets a new NativeAdapter, and any other ad type, null
 * included, gets the shared c_2.a.
 */
package ads.request.mapper;

import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.ub.prebid.PrebidRequest;
import com.smaato.sdk.ub.prebid.api.model.request.UBRequestAdType;
import com.smaato.sdk.ub.prebid.api.model.request.c_2;

public final class NativeAdapterSelector implements Function {
    @Override // com.smaato.sdk.core.util.fi.Function
    public final Object apply(Object obj) {
        return ((PrebidRequest) obj).adTypeStrategy.getUBRequestAdType() == UBRequestAdType.NATIVE ? new NativeAdapter() : c_2.a;
    }
}
