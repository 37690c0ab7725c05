/*
 * One-argument callback holding up to three captured objects and a selector that decides what
 * invoke does. Most selectors forward the captures, then the cast argument, to one static body.
 * These cover native ads, the channel, discover, signature and subscription screens, text
 * auto-scaling, and several Ktor and coroutine-task helpers. Selector 14 and the default instead
 * inspect a v3.h_2 state: 14 routes it to one of three optional callbacks, and the default may
 * swap in a captured w0.b_2. Each selector fixes the types its captures must have, and a mismatch
 * only fails with ClassCastException when invoke runs.
 */
package co.garrebex.remote.lgtv.base;

import F.w_2;

import K0.X0_2;

import N.a0_2;

import Y.b0_2;

import ad.l_2;

import android.content.Context;

import co.garrebex.fluttv.community.Device;
import co.garrebex.remote.lgtv.ui.screen.channel.view.ChannelScreenKt;
import co.garrebex.remote.lgtv.ui.screen.channel.viewmodel.ChannelViewModel;
import co.garrebex.remote.lgtv.ui.screen.discover.DiscoverScreenKt;
import co.garrebex.remote.lgtv.ui.screen.signature.DrawingSignatureScreenKt;
import co.garrebex.remote.lgtv.ui.screen.subscription.view.SubscriptionScreenKt;
import co.garrebex.remote.lgtv.util.TextAutoScaleKt;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import hb.C_2;

import io.ktor.client.plugins.cache.HttpCacheKt;
import io.ktor.http.content.OutgoingContent;
import io.ktor.network.tls.TLSClientHandshake;
import io.ktor.network.tls.extensions.HashAndSign;
import io.ktor.server.config.ApplicationConfig;
import io.ktor.server.engine.ApplicationEnvironmentBuilder;
import io.ktor.server.engine.CommandLineKt;
import io.ktor.server.http.content.PreCompressedKt;
import io.ktor.server.netty.cio.RequestBodyHandler;
import io.ktor.server.netty.http1.NettyHttp1ApplicationResponse;
import io.ktor.utils.io.ByteChannel;
import io.ktor.utils.io.ByteReadChannel;

import java.net.URL;
import java.security.Signature;
import java.util.List;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.tasks.TasksKt;

import p0.f_2;

import t0.c_2;

public final class ComposeCaptureLambda implements xb.k {
    public final Object capture0;
    public final Object capture1;
    public final Object capture2;
    public final int selector;

    /**
     * Stores the captures without checks. Only selector 14 and the default test captures for null;
     * the other cases pass them on as given.
     */
    public ComposeCaptureLambda(Object capture0, Object capture1, Object capture2, int selector) {
        this.selector = selector;
        this.capture0 = capture0;
        this.capture1 = capture1;
        this.capture2 = capture2;
    }

    /**
     * Fixes selector 5 and puts context in capture0 and list in capture1, the reverse of the
     * parameter order; case 5 reads them back in that layout.
     */
    public ComposeCaptureLambda(List list, Context context, xb.k callback) {
        this.selector = 5;
        this.capture1 = list;
        this.capture0 = context;
        this.capture2 = callback;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.selector) {
            case 0:
                // Uses this package's NativeAdComponentKt and NativeAdBuilderConfig. Case 13 uses
                // the same-named types from co.garrebex.mladkit.component, so the captures must
                // match the package of the selector.
                return NativeAdComponentKt.NativeAdComponent$lambda$10$lambda$9((Context) this.capture0, (NativeAdBuilderConfig) this.capture1, (NativeAd) this.capture2, (Context) value);
            case 1:
                return ChannelScreenKt.ContentSearch$lambda$1$lambda$0((xb.a_2) this.capture0, (f_2) this.capture1, (X0_2) this.capture2, (a0_2) value);
            case 2:
                return ChannelScreenKt.channelListOldGridItems$lambda$7((List) this.capture0, (b0_2) this.capture1, (ChannelViewModel) this.capture2, (w_2) value);
            case 3:
                return DiscoverScreenKt.DeviceList$lambda$20$lambda$15$lambda$14((List) this.capture0, (Device) this.capture1, (xb.k) this.capture2, (w_2) value);
            case 4:
                return DrawingSignatureScreenKt.ContentSignature$lambda$12((List) this.capture0, (xb.k) this.capture1, (b0_2) this.capture2, (w_2) value);
            case 5:
                return SubscriptionScreenKt.BaseSheet$lambda$18((List) this.capture1, (Context) this.capture0, (xb.k) this.capture2, (w_2) value);
            case 6:
                return TextAutoScaleKt.textAutoScale$lambda$7$lambda$6((xb.k) this.capture0, (b0_2) this.capture1, (b0_2) this.capture2, (c_2) value);
            // Selectors 7 to 12 pass capture0, capture1 and capture2 in that order, with value
            // last, to Ktor and coroutine-task helpers.
            case 7:
                return HttpCacheKt.a((OutgoingContent) this.capture0, (xb.k) this.capture1, (xb.k) this.capture2, (String) value);
            case 8:
                return TLSClientHandshake.f((HashAndSign) this.capture0, (TLSClientHandshake) this.capture1, (Signature) this.capture2, (l_2) value);
            case 9:
                return CommandLineKt.b((Wd.b_2) this.capture0, (String[]) this.capture1, (ApplicationConfig) this.capture2, (ApplicationEnvironmentBuilder) value);
            case 10:
                return PreCompressedKt.d((String) this.capture0, (String) this.capture1, (xb.k) this.capture2, (URL) value);
            case 11:
                return NettyHttp1ApplicationResponse.c((ByteChannel) this.capture0, (RequestBodyHandler) this.capture1, (ByteReadChannel) this.capture2, (Throwable) value);
            case 12:
                return TasksKt.a((CancellationTokenSource) this.capture0, (Deferred) this.capture1, (TaskCompletionSource) this.capture2, (Throwable) value);
            case 13:
                return co.garrebex.mladkit.component.NativeAdComponentKt.NativeAdComponent$lambda$10$lambda$9((Context) this.capture0, (co.garrebex.mladkit.component.NativeAdBuilderConfig) this.capture1, (NativeAd) this.capture2, (Context) value);
            case 14:
                {
                    // Hands the state to the optional callback that matches its kind.
                    v3.h_2 state = (v3.h_2) value;
                    // v3.f_2 goes to capture0, v3.g_2 to capture1 and v3.e_2 to capture2. For
                    // example, a v3.g_2 with a null capture1 invokes nothing and still returns
                    // C_2.a.
                    if (state instanceof v3.f_2) {
                        xb.k handler = (xb.k) this.capture0;
                        if (handler != null) {
                            handler.invoke(state);
                        }
                    } else if (state instanceof v3.g_2) {
                        xb.k handler = (xb.k) this.capture1;
                        if (handler != null) {
                            handler.invoke(state);
                        }
                    } else if (state instanceof v3.e_2) {
                        xb.k handler = (xb.k) this.capture2;
                        if (handler != null) {
                            handler.invoke(state);
                        }
                    } else if (!(state instanceof v3.d_2)) {
                        // A v3.d_2 is accepted without any call. Any other subtype, or a null
                        // value, throws E3.f_2 instead of being ignored.
                        throw new E3.f_2(0);
                    }
                    // The chosen callback's own return value is discarded.
                    return C_2.a;
                }
            default:
                {
                    // Swaps in the captured painter, if any, for the matching state.
                    v3.h_2 state = (v3.h_2) value;
                    // A v3.f_2 is rebuilt around capture0 only when capture0 is non-null;
                    // otherwise the incoming state is returned unchanged.
                    if (state instanceof v3.f_2) {
                        w0.b_2 painter = (w0.b_2) this.capture0;
                        if (painter != null) {
                            state = new v3.f_2(painter);
                        }
                    } else if (state instanceof v3.e_2) {
                        v3.e_2 errorState = (v3.e_2) state;
                        F3.e_2 result = errorState.b;
                        // For a v3.e_2, the c field of its result decides: an F3.l_2 picks
                        // capture1, anything else picks capture2. The original result object is
                        // kept in the rebuilt state.
                        if (result.c instanceof F3.l_2) {
                            w0.b_2 painter = (w0.b_2) this.capture1;
                            if (painter != null) {
                                state = new v3.e_2(painter, result);
                            }
                        } else {
                            w0.b_2 painter = (w0.b_2) this.capture2;
                            if (painter != null) {
                                state = new v3.e_2(painter, result);
                            }
                        }
                    }
                    // States of any other kind, and a null value, come back exactly as received.
                    return state;
                }
        }
    }
}
