/*
 * Events HomeViewModel posts to itself; onEventTriggered turns each into a new HomeState.
 */
package co.garrebex.remote.lgtv.ui.screen.home

import co.garrebex.remote.lgtv.ui.screen.home.tab.TabData

sealed class HomeEvent {
    data class ShowLoading(val isLoading: Boolean) : HomeEvent()
    /**
     * isFirstOpen defaults to null, meaning unknown rather than false.
     */
    data class UpdateListTab(
        val listTab: List<TabData> = emptyList(),
        val isFirstOpen: Boolean? = null
    ) : HomeEvent()

    data class UpdatePageCurrent(val pageCurrent: Int) : HomeEvent()
}
