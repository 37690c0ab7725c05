/*
 * Builds the home screen's fixed four-tab list and tracks the selected page. Actions come in
 * through processAction, which posts events, and onEventTriggered copies the current HomeState
 * into a new one passed to setState. The first-open flag is read once, at construction, and then
 * set, so only the first launch sees isFirstOpen as true.
 */
package co.garrebex.remote.lgtv.ui.screen.home

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import co.garrebex.remote.lgtv.ui.screen.home.tab.TabData
import co.garrebex.remote.lgtv.ui.screen.home.tab.TabType

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val sharePreferenceService: SharePreferenceService
) : BaseViewModel<HomeState, HomeEvent, HomeAction>() {
    init {
        getListTab()
    }

    private fun getListTab() {
        val list = listOf(
            TabData(TabType.REMOTE, R.string.remote_tab,R.drawable.ic_remote),
            TabData(TabType.CAST, R.string.cast_tab,R.drawable.ic_cast),
            TabData(TabType.CHANNEL, R.string.channel_tab,R.drawable.ic_channel),
            TabData(TabType.SETTING, R.string.setting_tab,R.drawable.ic_setting)
        )
        // The flag is read and negated before setIsNotFirstOpen runs, and swapping the two would
        // report every launch, the first included, as not first open.
        postEvent(HomeEvent.UpdateListTab(list, !sharePreferenceService.isNotFirstOpen))
        sharePreferenceService.setIsNotFirstOpen()
    }

    override fun initState(): HomeState {
        return HomeState()
    }

    override fun onEventTriggered(event: HomeEvent) {
        when (event) {
            is HomeEvent.ShowLoading -> {
            }
            is HomeEvent.UpdateListTab -> {
                val stateTmp = viewState.value as HomeState
                // Loading ends here, so isLoading turns false only once the tab list is posted.
                val newState = stateTmp.copy(
                    isLoading = false,
                    lisTab = event.listTab,
                    isFirstOpen = event.isFirstOpen
                )
                setState(newState)
            }

            is HomeEvent.UpdatePageCurrent -> {
                val stateTmp = viewState.value as HomeState
                val newState = stateTmp.copy(pageCurrent = event.pageCurrent)
                setState(newState)
            }
        }
    }

    override fun processAction(action: HomeAction) {
        when (action) {
            is HomeAction.ReconnectDevice -> {
            }
            is HomeAction.Search -> {
            }

            is HomeAction.PageCurrentAction -> {
                // Page changes go through an event so that state is written only in
                // onEventTriggered; PageCurrentAction(2) sets pageCurrent to 2.
                postEvent(HomeEvent.UpdatePageCurrent(action.pageCurrent))
            }
        }
    }
}
