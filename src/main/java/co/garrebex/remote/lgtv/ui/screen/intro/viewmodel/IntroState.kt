/*
 * Screen state holding the intro pages; starts with an empty list.
 */
package co.garrebex.remote.lgtv.ui.screen.intro.viewmodel

import co.garrebex.remote.lgtv.ui.screen.intro.data.IntroInfo

data class IntroState(
	val listIntro: List<IntroInfo> = mutableListOf()
)
