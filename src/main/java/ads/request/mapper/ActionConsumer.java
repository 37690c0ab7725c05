/*
 * Runs one single-step action on the object it receives, and actionIndex, fixed at construction,
 * picks which action that is. The argument's expected type changes with the case. Registration
 * cases take a DiRegistry. Browser cases take a BrowserPresenter and work on its session's
 * WebView, cookie manager or URL. The remaining cases take a lifecycle listener, a Runnable, a
 * view or a Consumer. Case 6 clears the presenter's view, and case 17 reads that same field, so
 * the order in which these two run decides whether case 17 does anything.
 */
package ads.request.mapper;

import android.content.ClipData;
import android.webkit.WebView;
import android.widget.ProgressBar;

import browser.BrowserPresenter;
import browser.BrowserSession;

import com.smaato.sdk.core.browser.BrowserModel$Callback;
import com.smaato.sdk.core.browser.BrowserView;
import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.browser.SmaatoCookieManager;
import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.dns.DiDns;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.locationaware.DiLocationAware;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.WebViewHelperUtil;
import com.smaato.sdk.ub.prebid.api.model.request.DiRequestMapping;
import com.smaato.sdk.ub.prebid.api.model.response.DiResponseMapping;

public final class ActionConsumer implements Consumer {
    /**
     * Set once, so an instance always runs the same branch. Values 0 to 28 pick a listed case. Any
     * other value, negative ones included, reaches the default branch.
     */
    public final int actionIndex;

    public ActionConsumer(int actionIndex) {
        this.actionIndex = actionIndex;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        // Each case casts obj to the type it needs, and nothing checks the type before dispatch.
        // An argument of the wrong type fails with ClassCastException at that cast.
        switch (this.actionIndex) {
            case 0:
                // Cases 0, 1, 4, 18, 19 and 23 hand the registry to a static helper of the named
                // class. Nothing is returned or stored here.
                DiRequestMapping.d((DiRegistry) obj);
                return;
            case 1:
                DiResponseMapping.d((DiRegistry) obj);
                return;
            case 2:
                ((BrowserModel$Callback) obj).onRenderProcessGone();
                return;
            case 3:
                ((BrowserView) obj).closeBrowser();
                return;
            case 4:
                DiBrowserLayer.c((DiRegistry) obj);
                return;
            case 5:
                WebViewHelperUtil.resetAndDestroyWebViewSafely((WebView) obj);
                return;
            case 6:
                BrowserPresenter presenter = (BrowserPresenter) obj;
                // Once this field is null, case 17 skips its whole body.
                presenter.view = null;
                return;
            case 7:
                SmaatoSdkBrowserActivity.b((ProgressBar) obj);
                return;
            case 8:
                Objects.requireNonNull(((BrowserPresenter) obj).session.webView).onResume();
                return;
            case 9:
                ((BrowserPresenter) obj).session.cookieManager.startSync();
                return;
            case 10:
                SmaatoSdkBrowserActivity.i((ProgressBar) obj);
                return;
            case 11:
                SmaatoCookieManager smaatoCookieManager = ((BrowserPresenter) obj).session.cookieManager;
                // Stop comes before force, so the syncing that case 9 started has ended when the
                // one explicit sync call is made.
                smaatoCookieManager.stopSync();
                smaatoCookieManager.forceCookieSync();
                return;
            case 12:
                Objects.requireNonNull(((BrowserPresenter) obj).session.webView).onPause();
                return;
            case 13:
                BrowserPresenter presenter2 = (BrowserPresenter) obj;
                BrowserSession session = presenter2.session;
                // The check only logs. The copy below runs either way, using whatever session.url
                // holds.
                if (session.url == null) {
                    session.logger.error(LogDomain.BROWSER, "Internal error: loadUrl() was not called", new Object[0]);
                }
                // The clip gets a null label, and its text is the session URL.
                presenter2.clipboardManager.setPrimaryClip(ClipData.newPlainText(null, session.url));
                presenter2.logger.debug(LogDomain.BROWSER, "Link copied", new Object[0]);
                return;
            case 14:
                Objects.requireNonNull(((BrowserPresenter) obj).session.webView).reload();
                return;
            case 15:
                Objects.requireNonNull(((BrowserPresenter) obj).session.webView).goBack();
                return;
            case 16:
                Objects.requireNonNull(((BrowserPresenter) obj).session.webView).goForward();
                return;
            case 17:
                BrowserPresenter presenter3 = (BrowserPresenter) obj;
                // Does nothing when the view was cleared, for example by case 6.
                if (presenter3.view != null) {
                    BrowserSession session2 = presenter3.session;
                    if (session2.url == null) {
                        session2.logger.error(LogDomain.BROWSER, "Internal error: loadUrl() was not called", new Object[0]);
                    }
                    String originalUrl = session2.url;
                    // The URL goes to the handler and the browser closes only when a URL exists.
                    // With a null URL, the error above is logged and the browser stays open.
                    if (originalUrl != null) {
                        presenter3.urlHandler.handleUrlOnBackGround(originalUrl, null, null);
                        presenter3.view.closeBrowser();
                    }
                }
                return;
            case 18:
                DiDataCollectorLayer.a((DiRegistry) obj);
                return;
            case 19:
                DiDns.c((DiRegistry) obj);
                return;
            case 20:
                ((ProcessLifecycleOwner.Listener) obj).onLastActivityStopped();
                return;
            case 21:
                ((ProcessLifecycleOwner.Listener) obj).onFirstActivityStarted();
                return;
            case 22:
                ((Runnable) obj).run();
                return;
            case 23:
                DiLocationAware.b((DiRegistry) obj);
                return;
            case 24:
                // Cases 24 to 26 and the default pass the received Consumer to static helpers
                // rather than calling it here.
                SmaatoSdkRepository.a((Consumer) obj);
                return;
            case 25:
                SmaatoSdkRepository.f((Consumer) obj);
                return;
            case 26:
                SmaatoSdkRepository.j((Consumer) obj);
                return;
            case 27:
                ((AdContentView) obj).destroy();
                return;
            case 28:
                ((ViewVisibilityObserver) obj).finishObserving();
                return;
            default:
                // Reached for any index other than 0 to 28, with obj treated as a Consumer.
                SmaatoSdkViewModel.f((Consumer) obj);
                return;
        }
    }
}
