/*
 * Defines the one action type, a RemoteKey wrapper that processAction forwards.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.firetv

import co.garrebex.remote.lgtv.data.model.RemoteKey

public sealed class FireTVAction {
    public class ActionCommand(public val key: RemoteKey): FireTVAction()
}
