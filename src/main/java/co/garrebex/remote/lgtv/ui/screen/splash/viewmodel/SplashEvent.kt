/*
 * Two sealed outcomes, Completed and Failed, each reporting whether this is the first open.
 */
package co.garrebex.remote.lgtv.ui.screen.splash.viewmodel

sealed class SplashEvent {
    class Completed(
        val isFirstOpen: Boolean,
    ) : SplashEvent()

    class Failed(
        val isFirstOpen: Boolean,
    ) : SplashEvent()
}
