/*
 * Closed set of Roku view actions: send a RemoteKey command, or close the dialog.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.roku

import co.garrebex.remote.lgtv.data.model.RemoteKey

sealed class RokuAction {

    data class ActionCommand(val key: RemoteKey) : RokuAction()

    object CloseDialog : RokuAction()
}
