/*
 * Callback that casts its argument to AdDisplayStatus and returns the result of the app-open ad
 * handler in MLAdKit.
 */
package co.garrebex.remote.lgtv.base;

import co.garrebex.mladkit_core.model.AdDisplayStatus;

public final class AppOpenAdStatusHandler implements xb.k {
    @Override
    public final Object invoke(Object status) {
        return MLAdKit$showAppOpenAds$1.invokeSuspend$lambda$0((AdDisplayStatus) status);
    }
}
