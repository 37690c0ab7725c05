/*
 * Actions a screen can receive to show or hide loading, or show a message dialog.
 */
package co.garrebex.remote.lgtv.base

sealed class BaseViewAction {
    data object ShowLoading : BaseViewAction()

    data object HideLoading: BaseViewAction()

    class ShowDialog(
        val msg: String,
    ) : BaseViewAction()
}
