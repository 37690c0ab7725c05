/*
 * A c_2 subclass with no members of its own, created by NativeAdapterSelector for NATIVE requests.
 */
package ads.request.mapper;

import com.smaato.sdk.ub.prebid.api.model.request.c_2;

public final class NativeAdapter extends c_2 {
}
