/*
 * Builds the main TV remote screen: a header row with a power button, a tappable connection status
 * and shortcut icons, above a scrollable body that shows either LGScreen or LGScreenOld.
 * RemoteScreen collects viewState from RemoteViewModel, passes the connected device name into
 * RemoteHeader, and turns user input into RemoteAction posts for power off, sent text and dialog
 * close. The keyboard callbacks of both layouts open one shared modal bottom sheet through
 * showInputKeyboard, and its text goes back to the view model. A not-supported dialog follows
 * viewState.isShowDialogSupport and is dismissed by posting CloseDialog.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view

import android.appwidget.AppWidgetManager
import android.os.Build
import android.view.MotionEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigService
import co.garrebex.remote.lgtv.navigation.LocalPremiumState
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.ui.composables.VSpacing
import co.garrebex.remote.lgtv.ui.res.AppDimens
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.DeviceNotSupportDialog
import co.garrebex.remote.lgtv.ui.screen.remote.view.firetv.InputTextBottomSheet
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.directionConnect
import co.garrebex.remote.lgtv.ui.screen.remote.view.old.LGScreenOld
import co.garrebex.remote.lgtv.ui.screen.remote.viewmodel.RemoteAction
import co.garrebex.remote.lgtv.ui.screen.remote.viewmodel.RemoteViewModel
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.ui.theme.ColorD79
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.IconSubscription
import co.garrebex.remote.lgtv.widget.clickableSingle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

val marginRemote = 20.dp
val paddingRemote = 10.dp

/**
 * Circular power button that fires onClick on touch down rather than on release, and swaps its
 * icon while pressed.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PowerButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Pressed state is kept outside the icon so both the touch filter and the focus listener can
    // reset it.
    val isPressed = remember { mutableStateOf(false) }
    // Keyed on isPressed.value, so the drawable is recomputed whenever the flag flips. For
    // example, true selects ic_power_off and false selects ic_power_on.
    val powerIcon by remember(isPressed.value) {
        mutableIntStateOf(
            if (isPressed.value) R.drawable.ic_power_off
            else R.drawable.ic_power_on
        )
    }
    Box(
        modifier = modifier
            .background(ColorTransparent, CircleShape)
            .clip(CircleShape)
            .pointerInteropFilter { event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // onClick runs once per ACTION_DOWN, before the icon changes, so the action
                    // does not wait for the finger to lift.
                    onClick()
                    isPressed.value = true
                } else {
                    // Any other action clears the pressed icon, including ACTION_MOVE, ACTION_UP
                    // and ACTION_CANCEL.
                    isPressed.value = false
                }
                // Returning true consumes every pointer event, so parent composables never receive
                // this gesture.
                true
            }
            .onFocusChanged {
                // Losing focus also clears the pressed icon, covering cases where no further touch
                // event arrives.
                if (!it.isFocused) {
                    isPressed.value = false
                }
            }
    ) {
        Image(
            painter = painterResource(id = powerIcon),
            contentDescription = "background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Header row with the power button, a two-line connection status that starts discovery when
 * tapped, a language shortcut, an optional widget shortcut and, for non-premium users, a
 * subscription icon.
 */
@Composable
fun RemoteHeader(
    navController: NavController,
    deviceName: String?,
    onDiscover: () -> Unit,
    onPowerOff: () -> Unit
) {
    val premiumState = LocalPremiumState.current
    // Tapping sets this to false, which is passed to clickableSingle. The keyed effect below then
    // restarts and restores it. On first composition the effect also runs, but it only sets true
    // again.
    var enableClick by remember { mutableStateOf(true) }
    // rememberUpdatedState keeps the latest premium flag from LocalPremiumState, so the
    // subscription icon follows changes to it.
    val isPremium by rememberUpdatedState(premiumState.isPremium)
    // Re-enables the connect text 500 ms after it was clicked
    LaunchedEffect(enableClick) {
        kotlinx.coroutines.delay(500)
        enableClick = true
    }
    val context = LocalContext.current
    // Fetched once and reused across recompositions, because it is only needed for the pin-widget
    // support check.
    val appWidgetManager = remember { AppWidgetManager.getInstance(context) }

    Row(
        modifier = Modifier
            .padding(AppDimens.regularSpacing)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PowerButton(
            modifier = Modifier.size(56.dp),
            onClick = onPowerOff
        )

        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = ColorWhite,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.inter))
                    )
                ) {
                    // The first line is a fixed label. The "\n" below splits it from the status,
                    // and maxLines = 2 fits exactly these two lines.
                    append(stringResource(R.string.connect_to_tv))
                }
                append("\n")
                withStyle(
                    style = SpanStyle(
                        color = if (deviceName.isNullOrBlank()) ColorC67 else ColorD79,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.inter))
                    )
                ) {
                    // A null or blank name selects the "connect" text in ColorC67. For example,
                    // deviceName "  " is blank, so it shows connect. Any other name shows
                    // "connected" in ColorD79.
                    append(
                        stringResource(
                            if (deviceName.isNullOrBlank()) R.string.connect
                            else R.string.connected
                        )
                    )
                }
            },
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = AppDimens.smallSpacing)
                .clickableSingle(enableClick) {
                    // Clicks are disabled before discovery starts, so repeated taps within the 500
                    // ms window do not start discovery again.
                    enableClick = false
                    onDiscover()
                },
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_language),
                contentDescription = "btn_language",
                modifier = Modifier
                    .size(40.dp)
                    .clickable(interactionSource = null, indication = null) {
                        navController.navigate(ScreenName.LanguageScreen.route)
                    }
            )
            // isRequestPinAppWidgetSupported exists only from Android O (API 26). The widget
            // shortcut appears only when that API exists and the launcher reports pinning support.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (appWidgetManager.isRequestPinAppWidgetSupported) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_widget_guideline),
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.dp)
                            .clickable(interactionSource = null, indication = null) {
                                navController.navigate(ScreenName.WidgetAddScreen.route)
                            })
                }
            }

            // Premium users do not see the subscription icon.
            if (!isPremium) {
                IconSubscription(navController)
            }
        }
    }
}

/**
 * Remote screen entry point that wires view-model state and actions into the header, the body
 * layouts, the text-input sheet and the not-supported dialog.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RemoteScreen(
    navController: NavController,
    model: RemoteViewModel = hiltViewModel(),
    onDiscover: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val viewState by model.viewState.collectAsState()
    // Only the device name is read from this, via connectedDevice?.name, for the header status
    // text.
    val connectedDevice by rememberUpdatedState(viewState.deviceConnected)
    var showDialogNotSupport by remember { mutableStateOf(false) }
    // The layout flag is read from remote config once, when the screen first composes. A later
    // config change does not swap layouts while this composition stays alive.
    val isEnableNewRemoteLayout by
        remember { mutableStateOf(RemoteConfigService.anymindSuggestion.enableNewRemote) }
    // Copies the view-model flag into local state each time it changes. The dialog therefore
    // closes only after the view model clears the flag, for example after CloseDialog.
    LaunchedEffect(viewState.isShowDialogSupport) {
        showDialogNotSupport = viewState.isShowDialogSupport
    }

    // skipHalfExpanded makes the text sheet move straight between hidden and fully expanded.
    val modalInputTextBottom = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // The power button goes through directionConnect with the current isConnected value. Only its
    // onConnected path posts PowerOff, and onDiscover is forwarded as the alternative.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = ColorTransparent,
        topBar = {
            RemoteHeader(
                navController = navController,
                deviceName = connectedDevice?.name,
                onDiscover = onDiscover,
                onPowerOff = {
                    directionConnect(
                        navController = navController,
                        isConnected = viewState.isConnected,
                        onConnected = { model.postAction(RemoteAction.PowerOff) },
                        onDiscover = onDiscover
                    )
                }
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // Both layouts receive the same keyboard, navigation and discovery callbacks, so
                // only the visual layout differs between them.
                if (isEnableNewRemoteLayout) {
                    LGScreen(
                        navController = navController,
                        onKeyboard = {
                            showInputKeyboard(modalInputTextBottom, scope)
                        },
                        onDiscover = onDiscover
                    )
                } else {
                    LGScreenOld(navController = navController, onKeyboard = {
                        showInputKeyboard(modalInputTextBottom, scope)
                    }, onDiscover = onDiscover)
                }

                // Trailing space keeps the last controls clear of the bottom edge of the scroll
                // area.
                VSpacing(20.dp)
            }
        }
    )

    // The sheet is placed after the Scaffold so it draws over the whole screen. Each submitted
    // text is posted as SendTextAction.
    InputTextBottomSheet(
        modalInputTextBottom,
        onText = {
            model.postAction(RemoteAction.SendTextAction(it))
        }
    )
    // The dialog's dismiss callback only posts CloseDialog. Hiding it depends on the view model
    // resetting isShowDialogSupport.
    if (showDialogNotSupport) {
        DeviceNotSupportDialog {
            model.postAction(RemoteAction.CloseDialog)
        }
    }
}

/**
 * Non-composable helper used by both layouts' keyboard callbacks. The scope comes from
 * rememberCoroutineScope in RemoteScreen, so a pending show is cancelled if that screen leaves
 * composition.
 */
@OptIn(ExperimentalMaterialApi::class)
fun showInputKeyboard(
    modalInputTextBottom: ModalBottomSheetState,
    scope: CoroutineScope
) {
    // show() is a suspend animation call; it runs in the composition scope, on its main thread.
    scope.launch {
        modalInputTextBottom.show()
    }
}
