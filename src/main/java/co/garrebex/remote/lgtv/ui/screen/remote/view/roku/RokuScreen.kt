/*
 * Renders the Roku remote as a top bar, a direction or trackpad pad, a bottom bar and a
 * not-supported dialog, all reading RokuViewModel's view state. Every key press goes through
 * directionConnect. It runs the press only when the state says the TV is connected, and otherwise
 * opens device discovery. Most presses become RokuAction.ActionCommand posts to the view model.
 * Top-bar keys may instead switch the pad held in local state or open the keyboard.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.roku

import android.content.Context

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController

import co.garrebex.remote.lgtv.data.global.AppPremiumManager
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.navigation.ScreenName
import analytics.AnalyticRequest
import app.analytics.Analytics
import co.garrebex.remote.lgtv.ui.screen.remote.view.paddingRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.roku.compose.ViewBottomRoku
import co.garrebex.remote.lgtv.ui.screen.remote.view.roku.compose.ViewDirection
import co.garrebex.remote.lgtv.ui.screen.remote.view.roku.compose.ViewTopRoku
import co.garrebex.remote.lgtv.ui.screen.remote.view.roku.dialog.DeviceNotSupportDialog

@Composable
fun RokuScreen(
    navController: NavController,
    model: RokuViewModel = hiltViewModel(),
    onDialogLimit: (() -> Unit)?,
    manager: AppPremiumManager = hiltViewModel(),
    onKeyboard: () -> Unit
) {
    val viewState = model.viewState.collectAsStateWithLifecycle()
    val isPremium = manager.storekitStateFlow.collectAsStateWithLifecycle().value.isPremium
    val coroutineScope = rememberCoroutineScope()
    // Decides which pad ViewDirection draws. Only the top bar's DIRECTION and TRACKPAD keys change
    // it, so it starts on DIRECTION.
    val directionCurrent = remember { mutableStateOf(RemoteKey.DIRECTION) }
    val showDialogNotSupport = remember { mutableStateOf(false) }
    val showDialogNotSupportState = viewState.value.isShowDialogSupport
    // Keyed on the state flag, so it runs again only when isShowDialogSupport changes. It then
    // copies the flag into the local MutableState that is handed to the dialog.
    LaunchedEffect(showDialogNotSupportState) {
        showDialogNotSupport.value = viewState.value.isShowDialogSupport
    }
    val showDialogLocal = remember { mutableStateOf(false) }
    val context: Context = LocalContext.current
    // Only the top bar passes remoteKey and isPremium, so the subscription gate in
    // directionConnect applies to these keys alone.
    ViewTopRoku({ remoteKey ->
        directionConnect(navController, viewState.value.isConnected, {
            when (remoteKey) {
                RemoteKey.DIRECTION -> {
                    directionCurrent.value = RemoteKey.DIRECTION
                }
                RemoteKey.TRACKPAD -> {
                    directionCurrent.value = RemoteKey.TRACKPAD
                }
                // The keyboard key calls the host's callback and sends no command to the TV.
                RemoteKey.KEYBOARD -> {
                    onKeyboard()
                }
                else -> model.postAction(RokuAction.ActionCommand(remoteKey))
            }
        }, remoteKey, isPremium)
    }, isPremium)

    ViewDirection(
        key = directionCurrent.value,
        modifier = Modifier.padding(vertical = paddingRemote * 2),
        onClick = { remoteKey ->
            directionConnect(navController, viewState.value.isConnected, {
                // Reads the pad mode at the moment of the click, so only presses made while the
                // trackpad is shown log touch_pad_use.
                when (directionCurrent.value) {
                    RemoteKey.TRACKPAD -> {
                        Analytics.track(AnalyticRequest("touch_pad_use", null))
                    }
                    else -> Unit
                }
                model.postAction(RokuAction.ActionCommand(remoteKey))
            })
        },
    )

    // Bottom keys pass no key or premium flag, so they are gated by connection only.
    ViewBottomRoku (
        { remoteKey ->
            directionConnect(navController, viewState.value.isConnected, {
                model.postAction(RokuAction.ActionCommand(remoteKey))
            })
        }
    )

    // Closing the dialog posts CloseDialog to the view model.
    DeviceNotSupportDialog(
        showDialog = showDialogNotSupport,
        onClose = {
            model.postAction(RokuAction.CloseDialog)
        },
    )
}

/**
 * Gates a remote action. Premium-only keys first send a non-premium user to the subscription
 * screen. After that, the action runs only when connected, and without a connection the app opens
 * device discovery.
 */
fun directionConnect(
    navController: NavController,
    isConnected: Boolean,
    onConnected: () -> Unit,
    remoteKey: RemoteKey? = null,
    isPremium: Boolean? = null
) {
    if(remoteKey == RemoteKey.TRACKPAD || remoteKey == RemoteKey.SEARCH || remoteKey == RemoteKey.KEYBOARD) {
        // Only an explicit false redirects. A null isPremium, the default, skips the gate. For
        // example, TRACKPAD with isPremium null falls through to the connection check.
        if(isPremium == false) {
            navController.navigate(ScreenName.SubscriptionScreen.route)
            return
        }
    }

    if (isConnected) {
        onConnected()
        // The click event is logged only after a connected action has run.
        Analytics.track(AnalyticRequest("user_remote_click", null))
    } else {
        navigateDiscoverScreen(navController = navController)
    }
}

fun navigateDiscoverScreen(navController: NavController) {
    navController.navigate(
        route = ScreenName.DiscoverScreen.route,
        builder = {
            popUpTo(ScreenName.DiscoverScreen.route) {
                // Inclusive popUpTo removes any existing DiscoverScreen entry and everything above
                // it before pushing a new one, so repeated presses leave one copy.
                inclusive = true
            }
        }
    )
}
