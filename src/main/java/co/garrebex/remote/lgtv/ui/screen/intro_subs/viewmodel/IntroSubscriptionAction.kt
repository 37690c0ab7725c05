/*
 * Actions the intro subscription view model handles: closing, and purchasing a package from an
 * activity.
 */
package co.garrebex.remote.lgtv.ui.screen.intro_subs.viewmodel

import android.app.Activity

import unnamed.q

sealed class IntroSubscriptionAction {

    object CloseTopPressed : IntroSubscriptionAction()

    class Purchase(
        val subscriptionPackage: q,
        val activity: Activity,
    ) : IntroSubscriptionAction()
}
