/*
 * Packs up to four captured objects and a variant into a single-argument callback. It routes the
 * argument to one of five unrelated targets: onPermissionResult, invokeChannelListItems, a TLSKt
 * call taking a TLSConfigBuilder, an EmbeddedServerKt call taking a ServerConfigBuilder, or a
 * PreCompressedKt call taking a CompressedFileType. The four fields are untyped and their meaning
 * shifts with the variant, so invoke casts each to the type its branch needs. A mismatched value
 * throws ClassCastException.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.view;

import F.w_2;

import Y.R0_2;
import Y.b0_2;

import co.garrebex.remote.lgtv.ui.screen.channel.view.ChannelScreenKt;
import co.garrebex.remote.lgtv.ui.screen.channel.viewmodel.ChannelViewModel;

import io.ktor.network.tls.TLSConfigBuilder;
import io.ktor.network.tls.TLSKt;
import io.ktor.server.application.ApplicationCall;
import io.ktor.server.application.ServerConfigBuilder;
import io.ktor.server.engine.EmbeddedServerKt;
import io.ktor.server.http.content.CompressedFileType;
import io.ktor.server.http.content.PreCompressedKt;

import java.util.List;
import java.util.Map;

import javax.net.ssl.X509TrustManager;

import kotlinx.coroutines.CoroutineScope;

import xb.k;

public final class CastMultiUseLambda implements k {
    public final Object extra;
    public final Object primary;
    public final Object scope;
    public final Object secondary;
    public final int variant;

    /**
     * Four-argument form fixes variant 3: the scope goes in scope, the mb.k value in primary, the
     * list in secondary and the handler in extra, matching the casts made in case 3.
     */
    public CastMultiUseLambda(
            CoroutineScope coroutineScope,
            mb.k context,
            List list,
            k actionHandler) {
        this.variant = 3;
        this.scope = coroutineScope;
        this.primary = context;
        this.secondary = list;
        this.extra = actionHandler;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Variant 0 reads primary and secondary as b0_2 holders, scope as a CoroutineScope
                // and extra as a Map, and passes the unboxed Boolean last; a null argument throws
                // NullPointerException.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return CastScreenKt.onPermissionResult(
                        (b0_2) this.primary,
                        (b0_2) this.secondary,
                        (CoroutineScope) this.scope,
                        (Map) this.extra,
                        booleanValue);
            case 1:
                w_2 lazyListScope = (w_2) obj;
                // Variant 1 expects the list in primary and two R0_2 values in secondary and
                // scope, each then cast to b0_2; the invoked argument is cast to w_2 and passed
                // last.
                return ChannelScreenKt.invokeChannelListItems(
                        (List) this.primary,
                        (b0_2) ((R0_2) this.secondary),
                        (b0_2) ((R0_2) this.scope),
                        (ChannelViewModel) this.extra,
                        lazyListScope);
            case 2:
                TLSConfigBuilder tLSConfigBuilder = (TLSConfigBuilder) obj;
                // Variant 2 passes primary as the X509TrustManager, secondary as a String, scope
                // as a List and extra as a String, with the builder last.
                String str = (String) this.extra;
                return TLSKt.a(
                        (X509TrustManager) this.primary,
                        (String) this.secondary,
                        (List) this.scope,
                        str,
                        tLSConfigBuilder);
            case 3:
                ServerConfigBuilder serverConfigBuilder = (ServerConfigBuilder) obj;
                k actionHandler = (k) this.extra;
                return EmbeddedServerKt.g(
                        (CoroutineScope) this.scope,
                        (mb.k) this.primary,
                        (List) this.secondary,
                        actionHandler,
                        serverConfigBuilder);
            // Every variant above 3, and any negative one, lands here; primary and scope are both
            // read as Strings and secondary as the ApplicationCall.
            default:
                CompressedFileType compressedFileType = (CompressedFileType) obj;
                k actionHandler2 = (k) this.extra;
                return PreCompressedKt.g(
                        (String) this.primary,
                        (ApplicationCall) this.secondary,
                        (String) this.scope,
                        actionHandler2,
                        compressedFileType);
        }
    }

    /**
     * General form: the four objects fill primary, secondary, scope and extra in order, so callers
     * must place each where the chosen variant's branch casts it.
     */
    public CastMultiUseLambda(
            Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.variant = i;
        this.primary = obj;
        this.secondary = obj2;
        this.scope = obj3;
        this.extra = obj4;
    }
}
