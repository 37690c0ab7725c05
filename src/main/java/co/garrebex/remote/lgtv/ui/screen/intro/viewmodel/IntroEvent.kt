/*
 * Event that the view model posts to itself to replace the intro list in state.
 */
package co.garrebex.remote.lgtv.ui.screen.intro.viewmodel

import co.garrebex.remote.lgtv.ui.screen.intro.data.IntroInfo

sealed class IntroEvent {
	data class UpdateListIntro(val listIntro: List<IntroInfo> = mutableListOf()) : IntroEvent()
}
