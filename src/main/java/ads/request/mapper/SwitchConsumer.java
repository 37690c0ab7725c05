/*
 * One Consumer whose kind code, fixed at construction, selects how the stored target and the
 * accepted object interact. Kind 0 fills a Native builder from a PrebidRequest target. Kinds 1 to
 * 4 and the default each cast the target and the argument to fixed types and hand both to a static
 * method of another class. A mismatched target or argument fails with ClassCastException at the
 * cast.
 */
package ads.request.mapper;

import browser.BrowserAction;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.openmeasurement.DiOMLayer;
import com.smaato.sdk.core.openmeasurement.ViewabilityPlugin;
import com.smaato.sdk.core.util.collections.Sets;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.prebid.PrebidRequest;
import com.smaato.sdk.ub.prebid.api.model.request.Native;
import com.smaato.sdk.ub.prebid.api.model.request.NativeRequest;

import java.util.Collections;

public final class SwitchConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public SwitchConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 0:
                Native.Builder builder = (Native.Builder) object;
                // api becomes the single-element set {7} when the request's ad formats include
                // RICH_MEDIA, and an empty set otherwise; both sets are unmodifiable.
                builder.api = ((PrebidRequest) this.target).adFormats.contains(AdFormat.RICH_MEDIA) ? Collections.unmodifiableSet(Sets.of(Integer.valueOf(7))) : Collections.emptySet();
                builder.version = "1.2";
                // The request string is the JSON text of a fresh default NativeRequest, so it does
                // not depend on the PrebidRequest target.
                builder.request = new NativeRequest().toJson().toString();
                return;
            case 1:
                SmaatoSdkBrowserActivity.h((SmaatoSdkBrowserActivity) this.target, (BrowserAction) object);
                return;
            case 2:
                // Here the stored target is a Boolean rather than a view model, passed along with
                // the consumer argument.
                SmaatoSdkViewModel.c((Boolean) this.target, (Consumer) object);
                return;
            case 3:
                SmaatoSdkViewModel.b((SmaatoSdkViewModel) this.target, (String) object);
                return;
            case 4:
                DiOMLayer.a((DiRegistry) this.target, (ViewabilityPlugin) object);
                return;
            default:
                CoreModuleInterface.w((CoreModuleInterface) this.target, (DiRegistry) object);
                return;
        }
    }
}
