/*
 * Lists the user commands the remote screen's view model handles.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.viewmodel

sealed class RemoteAction {
    data class SendTextAction(val text: String) : RemoteAction()
    object CloseDialog: RemoteAction()
    object PowerOff: RemoteAction()
}
