/*
 * Builds a Fire TV remote screen in Jetpack Compose with three stacked sections: a top row with
 * keyboard, search and a direction/trackpad toggle; a directional pad; and two rows of playback
 * and navigation buttons. Every button press goes through directionConnect along with the view
 * model's current isConnected flag, and the lambda handed to it either changes local state, opens
 * the keyboard, or posts a FireTVAction.ActionCommand to FireTVViewModel. The directionCurrent
 * state is shared: the top row's toggle writes it and ViewDirection reads it for its mode and for
 * trackpad analytics.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.firetv

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.analytics.Analytics
import analytics.AnalyticRequest
import co.garrebex.remote.lgtv.data.global.AppPremiumManager
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.screen.remote.view.marginRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.getWidthHeight2FireTV
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.getWidthHeight3FireTV
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.ratioFireTV2
import co.garrebex.remote.lgtv.ui.screen.remote.view.paddingRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.roku.compose.ButtonRoku
import co.garrebex.remote.lgtv.ui.screen.remote.view.roku.compose.ButtonTrackpadToggle
import co.garrebex.remote.lgtv.ui.screen.remote.view.roku.compose.ViewDirection
import co.garrebex.remote.lgtv.ui.screen.remote.view.roku.directionConnect
import co.garrebex.remote.lgtv.widget.getScreenWidth

/**
 * Hosts the whole remote. Hilt supplies the view model and premium manager by default, and
 * onKeyboard runs when the KEYBOARD key passes through directionConnect.
 */
@Composable
fun FireTVScreen(
    navController: NavController,
    viewModel: FireTVViewModel = hiltViewModel(),
    onKeyboard: () -> Unit,
    onDialogLimit: () -> Unit,
    userPremiumViewModel: AppPremiumManager = hiltViewModel<AppPremiumManager>()
) {
    // The state is kept as a State object so each click lambda reads viewState.value at press time
    // and sees the latest connection flag.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    val storekitState by userPremiumViewModel.storekitStateFlow.collectAsStateWithLifecycle()
    val isPremium = storekitState.isPremium
    // The remote starts in DIRECTION mode. Because this uses remember rather than
    // rememberSaveable, the choice survives recomposition but not recreation of the composition.
    val directionCurrent = remember { mutableStateOf(RemoteKey.DIRECTION) }
    val coroutineScope = rememberCoroutineScope()
    val showDialog = remember { mutableStateOf(false) }
    val context = LocalContext.current

    Box(modifier = Modifier.fillMaxSize()) {
        Column {
            ViewTopFireTV(
                onClick = { remoteKey ->
                    directionConnect(navController, viewState.value.isConnected, {
                        // This runs only inside the lambda given to directionConnect. TRACKPAD and
                        // DIRECTION switch the local mode without reaching the view model,
                        // KEYBOARD is delegated to the caller, and every other top-row key becomes
                        // a command.
                        when (remoteKey) {
                            RemoteKey.TRACKPAD, RemoteKey.DIRECTION -> {
                                directionCurrent.value = remoteKey
                            }

                            RemoteKey.KEYBOARD -> {
                                onKeyboard.invoke()
                            }

                            else -> {
                                viewModel.postAction(FireTVAction.ActionCommand(remoteKey))
                            }
                        }
                    }, remoteKey, isPremium)
                },
                isPremium = isPremium
            )
            Spacer(modifier = Modifier.height(paddingRemote * 2))
            ViewDirection(
                directionCurrent.value,
                marginRemote * 2 * 1.5f,
                onClick = { remoteKey ->
                    // Log trackpad usage
                    if (directionCurrent.value == RemoteKey.TRACKPAD) {
                        // The event is logged before directionConnect is called, so a trackpad
                        // press is counted even when the action itself does not run.
                        Analytics.track(AnalyticRequest("touch_pad_use", null))
                    }
                    directionConnect(navController, viewState.value.isConnected, {
                        // The direction area passes no key or premium flag to directionConnect,
                        // unlike the top row.
                        viewModel.postAction(FireTVAction.ActionCommand(remoteKey))
                    })
                }
            )
            Spacer(modifier = Modifier.height(paddingRemote * 2))
            ViewBottomFireTV { remoteKey ->
                directionConnect(navController, viewState.value.isConnected, {
                    viewModel.postAction(FireTVAction.ActionCommand(remoteKey))
                })
            }
        }
    }
}

/**
 * Lays out three buttons of equal height, where the toggle's width comes from a separate value of
 * the size pair.
 */
@Composable
private fun ViewTopFireTV(onClick: (RemoteKey) -> Unit, isPremium: Boolean = false) {
    // The first value sets the keyboard and search box widths and the second sets the toggle box
    // width.
    val (boxWidth, boxHeight) = getWidthHeight2FireTV(getScreenWidth())
    val density = LocalDensity.current
    // The height is derived from boxWidth, not from each box's own width, so all three buttons
    // line up. For example, a 100dp box with a ratio of 2 gives 50dp buttons.
    val buttonHeight = boxWidth / ratioFireTV2
    Row(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .padding(end = paddingRemote)
                .width(boxWidth)
        ) {
            ButtonRoku(
                RemoteKey.KEYBOARD,
                Modifier
                    .fillMaxWidth()
                    .height(buttonHeight),
                onClick,
                isPremium
            )
        }
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(boxWidth)
        ) {
            ButtonRoku(
                RemoteKey.SEARCH,
                Modifier
                    .fillMaxWidth()
                    .height(buttonHeight),
                onClick,
                isPremium
            )
        }
        Box(
            modifier = Modifier
                .padding(start = paddingRemote)
                .width(boxHeight)
        ) {
            // The toggle's two callbacks emit DIRECTION and TRACKPAD, which FireTVScreen turns
            // into a change of directionCurrent.
            ButtonTrackpadToggle(
                Modifier
                    .fillMaxWidth()
                    .height(buttonHeight),
                {
                    onClick(RemoteKey.DIRECTION)
                },
                {
                    onClick(RemoteKey.TRACKPAD)
                }
            )
        }
    }
}

/**
 * Lays out two rows of three equal buttons: previous/play/next, then back/home/manual.
 */
@Composable
private fun ViewBottomFireTV(onClick: (RemoteKey) -> Unit) {
    // Only the first value of the pair is used, so all six boxes share one width.
    val boxWidth = getWidthHeight3FireTV(getScreenWidth()).first
    // aspectRatio makes height equal width divided by ratioFireTV2, the same proportion the top
    // row computes by hand, and one modifier is reused for all six buttons.
    val buttonModifier = Modifier
        .fillMaxWidth()
        .aspectRatio(ratioFireTV2)
    Row(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .padding(end = paddingRemote)
                .width(boxWidth)
        ) {
            // isPremium is not passed here, so these buttons use ButtonRoku's default for it.
            ButtonRoku(RemoteKey.PREVIOUS, buttonModifier, onClick)
        }
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(boxWidth)
        ) {
            ButtonRoku(RemoteKey.PLAY, buttonModifier, onClick)
        }
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(boxWidth)
        ) {
            ButtonRoku(RemoteKey.NEXT, buttonModifier, onClick)
        }
    }
    // This gap matches the spacing FireTVScreen places between its sections.
    Spacer(modifier = Modifier.height(paddingRemote * 2))
    Row(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .padding(end = paddingRemote)
                .width(boxWidth)
        ) {
            ButtonRoku(RemoteKey.BACK, buttonModifier, onClick)
        }
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(boxWidth)
        ) {
            ButtonRoku(RemoteKey.HOME, buttonModifier, onClick)
        }
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(boxWidth)
        ) {
            ButtonRoku(RemoteKey.E_MANUAL, buttonModifier, onClick)
        }
    }
}
