/*
 * Events that update the intro subscription view state with a new benefit list.
 */
package co.garrebex.remote.lgtv.ui.screen.intro_subs.viewmodel

sealed class IntroSubscriptionEvent {

    data class UpdateBenefit(
        val listBenefit: List<String>
    ) : IntroSubscriptionEvent()

}
