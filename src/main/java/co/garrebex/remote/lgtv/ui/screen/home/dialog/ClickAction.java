/*
 * Holds two untyped captured values for the limit dialog and, when invoked, casts them for one of
 * two handlers. Kind 0 launches dismissal after the ad in a coroutine scope, and any other kind
 * handles a subscription package click.
 */
package co.garrebex.remote.lgtv.ui.screen.home.dialog;

import co.garrebex.remote.lgtv.data.subscription.SubscriptionPackage;

import kotlinx.coroutines.CoroutineScope;

import xb.a_2;
import xb.k;

// Callback shared by the limit dialog lambdas; kind decides how the two captured values are cast.
public final class ClickAction implements a_2 {

    public final int kind;

    public final Object scopeOrHandler;

    /**
     * Holds a callback when kind is 0 and a SubscriptionPackage otherwise. The type is checked
     * only by the cast in invoke.
     */
    public final Object callbackOrPackage;

    public ClickAction(int kind, Object scopeOrHandler, Object callbackOrPackage) {
        this.kind = kind;
        this.scopeOrHandler = scopeOrHandler;
        this.callbackOrPackage = callbackOrPackage;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return LimitInterstitialDialogKt$LimitInterstitialDialog$3.launchDismissAfterAd((CoroutineScope) this.scopeOrHandler, (a_2) this.callbackOrPackage);
            default:
                return LimitInterstitialDialogKt.onPackageClick((k) this.scopeOrHandler, (SubscriptionPackage) this.callbackOrPackage);
        }
    }
}
