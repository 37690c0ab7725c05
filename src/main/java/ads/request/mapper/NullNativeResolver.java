/*
 * Subclass of c_2 whose override ignores the prebid request and always returns null, so no Native
 * object is built.
 */
package ads.request.mapper;

import com.smaato.sdk.ub.prebid.PrebidRequest;
import com.smaato.sdk.ub.prebid.api.model.request.Native;
import com.smaato.sdk.ub.prebid.api.model.request.c_2;

public final class NullNativeResolver extends c_2 {
    @Override
    public final Native a(PrebidRequest prebidRequest) {
        return null;
    }
}
