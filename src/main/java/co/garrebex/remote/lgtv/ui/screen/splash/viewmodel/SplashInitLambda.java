package co.garrebex.remote.lgtv.ui.screen.splash.viewmodel;

import co.garrebex.mladkit_core.model.AdDisplayStatus;

import functions.ActionHandler;

/**
 * Shared holder for the one-argument splash callbacks of SplashViewModel. Each captures the
 * view-model and a flag; {@code kind} selects the body.
 */
public final class SplashInitLambda implements ActionHandler {
    public final int kind;
    public final SplashViewModel viewModel;
    public final boolean flag;

    public SplashInitLambda(SplashViewModel viewModel, boolean flag, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object value) {
        // Kind 0 expects an Exception and any other kind an AdDisplayStatus. Both pass the
        // captured view-model and flag through unchanged.
        switch (kind) {
            case 0:
                return SplashViewModel$initSplash$1.onInitFailed(
                        viewModel, flag, (Exception) value);
            default:
                return SplashViewModel$initSplash$1$3$1$1.onAdDisplayStatus(
                        viewModel, flag, (AdDisplayStatus) value);
        }
    }
}
