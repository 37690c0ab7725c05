/*
 * Routes a remote-key tap: gated keys send non-premium users to the subscription screen, and all
 * other taps run the connected or discover callback.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose

import androidx.navigation.NavController
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.navigation.ScreenName

fun directionConnect(
    navController: NavController,
    isConnected: Boolean,
    onConnected: () -> Unit,
    onDiscover: () -> Unit,
    remoteKey: RemoteKey? = null,
    isPremium: Boolean? = null
) {
    // The key locks only when isPremium is exactly false, so the default null never locks:
    // TRACKPAD with null isPremium still reaches onConnected or onDiscover.
    val isLocked = (remoteKey == RemoteKey.TRACKPAD || remoteKey == RemoteKey.SEARCH || remoteKey == RemoteKey.KEYBOARD) && isPremium == false
    if (isLocked) {
        navController.navigate(ScreenName.SubscriptionScreen.route)
    } else {
        if (isConnected) {
            onConnected.invoke()
        } else {
            onDiscover.invoke()
        }
    }
}
