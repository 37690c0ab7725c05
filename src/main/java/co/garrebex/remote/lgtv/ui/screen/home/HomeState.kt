/*
 * Immutable home screen state that starts as loading with no tabs until the tab list event
 * arrives.
 */
package co.garrebex.remote.lgtv.ui.screen.home

import co.garrebex.remote.lgtv.ui.screen.home.tab.TabData

data class HomeState(
    val isLoading: Boolean = true,
    val lisTab: List<TabData> = emptyList(),
    val pageCurrent: Int = 0,
    val isFirstOpen: Boolean? = null
)
