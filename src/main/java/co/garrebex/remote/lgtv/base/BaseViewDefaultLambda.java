/*
 * No-argument callback that returns the result of BaseView's loading-cancelled handler.
 */
package co.garrebex.remote.lgtv.base;

public final class BaseViewDefaultLambda implements xb.a_2 {
    @Override
    public final Object invoke() {
        return BaseViewKt$BaseView$2.onLoadingCancelled$lambda$2();
    }
}
