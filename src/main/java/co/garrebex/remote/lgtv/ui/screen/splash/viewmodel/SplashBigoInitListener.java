package co.garrebex.remote.lgtv.ui.screen.splash.viewmodel;

import sg.bigo.ads.BigoAdSdk;

/**
 * Init listener for the Bigo ad SDK used by SplashViewModel.
 */
public final class SplashBigoInitListener implements BigoAdSdk.InitListener {

    @Override
    public final void onInitialized() {
        // The listener keeps no state, so a single instance can serve repeated callbacks.
        SplashViewModel$initBigo$1.runNoOpLambda();
    }
}
