/*
 * Lets non-UI code ask BaseView for dialogs and loading spinners by emitting actions from
 * coroutines on the main dispatcher, so callers need not suspend.
 */
package co.garrebex.remote.lgtv.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class BaseViewManager {
    /**
     * The flow has no replay or buffer, so an action emitted while no BaseView is collecting is
     * dropped.
     */
    val baseViewAction = MutableSharedFlow<BaseViewAction>()
    private val scope = CoroutineScope(Dispatchers.Main)

    fun hideLoading() {
        scope.launch {
            baseViewAction.emit(BaseViewAction.HideLoading)
        }
    }

    fun showDialog(msg: String) {
        scope.launch {
            baseViewAction.emit(BaseViewAction.ShowDialog(msg))
        }
    }

    fun showLoading() {
        scope.launch {
            baseViewAction.emit(BaseViewAction.ShowLoading)
        }
    }

}
