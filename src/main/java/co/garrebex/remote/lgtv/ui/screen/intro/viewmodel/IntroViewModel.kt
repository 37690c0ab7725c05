/*
 * Builds a fixed four-page intro list when constructed, posts it as an event, and copies it into
 * state when that event is handled. Button presses only pass the page index to analytics and leave
 * state unchanged.
 */
package co.garrebex.remote.lgtv.ui.screen.intro.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.data.adjust.analytics.AnalyticHelper
import co.garrebex.remote.lgtv.ui.screen.intro.data.IntroInfo

@HiltViewModel
class IntroViewModel @Inject constructor() : BaseViewModel<IntroState, IntroEvent, IntroAction>() {
	init {
		// Runs once per instance; until the posted event is handled, state is the empty IntroState
		// from initState.
		createListIntro()
	}

	private fun createListIntro() {
		val lst: MutableList<IntroInfo> = mutableListOf()
		lst.add(IntroInfo(R.drawable.img_intro1, R.string.intro_1_title, R.string.intro_1_highlight, R.string.intro_1_description))
		lst.add(IntroInfo(R.drawable.img_intro2, R.string.intro_2_title, R.string.intro_2_title_highlight, R.string.intro_2_description))
		lst.add(IntroInfo(R.drawable.img_intro3,R.string.intro_3_title, R.string.intro_3_title_highlight, R.string.intro_3_description))
		lst.add(IntroInfo(R.drawable.img_intro4, R.string.intro_4_title, R.string.intro_4_title_highlight,  R.string.intro_4_description))
		postEvent(IntroEvent.UpdateListIntro(lst))
	}

	override fun initState() = IntroState()

	override fun onEventTriggered(event: IntroEvent) {
		when (event) {
			is IntroEvent.UpdateListIntro -> {
				// Copying the current state keeps any other fields and replaces only listIntro.
				val curState = viewState.value
				setState(curState.copy(
					listIntro = event.listIntro
				))
			}
		}
	}

	override fun processAction(action: IntroAction) {
		when (action) {
			is IntroAction.ButtonPressed -> {
				// The index is forwarded as given, with no bounds check against listIntro.
				AnalyticHelper.trackScreenIntro(action.index)
			}
		}
	}


}
