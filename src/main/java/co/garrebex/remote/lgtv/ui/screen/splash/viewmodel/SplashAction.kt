/*
 * Sealed set of splash actions whose only case, InitSplash, carries an Android Context.
 */
package co.garrebex.remote.lgtv.ui.screen.splash.viewmodel

import android.content.Context

sealed class SplashAction {
    data class InitSplash(val context: Context) : SplashAction()
}
