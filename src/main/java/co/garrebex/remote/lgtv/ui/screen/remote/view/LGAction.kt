/*
 * Defines the actions the remote screen sends to its view model, each carrying a RemoteKey.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view

import co.garrebex.remote.lgtv.data.model.RemoteKey

sealed class LGAction {
    data class ActionCommand(val key: RemoteKey) : LGAction()
}
