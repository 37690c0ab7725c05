/*
 * Defines the user intents the home screen hands to HomeViewModel's processAction.
 */
package co.garrebex.remote.lgtv.ui.screen.home

sealed class HomeAction {
    data object ReconnectDevice : HomeAction()
    data class Search(val searchText: String) : HomeAction()
    data class PageCurrentAction(val pageCurrent: Int) : HomeAction()
}
