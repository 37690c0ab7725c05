/*
 * Immutable splash state; all three flags default to false when they are omitted.
 */
package co.garrebex.remote.lgtv.ui.screen.splash.viewmodel

data class SplashState(
    val isCompleted: Boolean = false,
    val hasError: Boolean = false,
    val isFirstOpen: Boolean = false,
)
