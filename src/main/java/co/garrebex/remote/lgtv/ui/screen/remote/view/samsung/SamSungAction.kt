/*
 * Wraps a nullable socket command; a null command sends nothing.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.samsung

import co.garrebex.fluttv.community.SocketCommand

sealed class SamSungAction {
    data class ActionCommand(val socketCommand: SocketCommand?) : SamSungAction()
}
