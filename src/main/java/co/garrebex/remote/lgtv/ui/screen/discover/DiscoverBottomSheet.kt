/*
 * Hosts the device-discovery modal sheet and every dialog and secondary sheet opened from it. It
 * collects the view model's state, copies its flags into local Compose state through keyed
 * LaunchedEffects, and posts DiscoverAction values back when the user acts. Several flags are
 * handed to DiscoverSheetContent and the dialogs as State objects so they can write them back.
 * Each secondary sheet uses a pair of effects: one turns its boolean flag into show or hide calls,
 * the other clears the flag when the sheet is dismissed by gesture.
 */
package co.garrebex.remote.lgtv.ui.screen.discover

import android.widget.Toast
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import co.garrebex.fluttv.community.Device
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.adjust.analytics.AnalyticHelper
import co.garrebex.remote.lgtv.data.adjust.analytics.DiscoverEventType
import co.garrebex.remote.lgtv.ui.screen.discover.dialog.DialogDisconnectConfirm
import co.garrebex.remote.lgtv.ui.screen.discover.dialog.DialogError
import co.garrebex.remote.lgtv.ui.screen.discover.dialog.DisconnectBottomSheet
import co.garrebex.remote.lgtv.ui.screen.discover.dialog.VerifyCodeBottomSheet
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.DeviceNotSupportDialog
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DiscoverBottomSheet(
    sheetState: ModalBottomSheetState,
    viewModel: DiscoverViewModel,
    isVisible: Boolean,
    currentDevice: Device?,
    onShowHowToConnect: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp
    val viewState by viewModel.viewState.collectAsState()
    // rememberUpdatedState keeps the listDevices lambda given to DiscoverSheetContent reading the
    // newest list after each recomposition.
    val listDevices by rememberUpdatedState(viewState.listDevices)
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
    // The loading animation repeats forever, so progress keeps cycling while the composable is on
    // screen.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever,
    )
    // These are kept as State objects rather than only delegates because DiscoverSheetContent and
    // the dialogs receive them and change them directly.
    val showErrorDialog = remember { mutableStateOf(false) }
    var showDialogNotSupport by remember { mutableStateOf(false) }
    val showDialogDisconnectConfirm = remember { mutableStateOf(false) }
    val selectedDeviceState = remember { mutableStateOf<Device?>(null) }
    var selectedDevice: Device? by selectedDeviceState
    val hidePopupState = remember { mutableStateOf(false) }
    val hidePopup by hidePopupState
    var isShowVerifyCodeBottomSheet by remember { mutableStateOf(false) }
    val isShowDisconnectBottomSheetState = remember { mutableStateOf(false) }
    var isShowDisconnectBottomSheet by isShowDisconnectBottomSheetState
    // With skipHalfExpanded set, the verify-code sheet moves only between Hidden and Expanded.
    val verifyCodeModalSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val disconnectModalSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    // The effect is keyed on the flag, so it copies the flag only when the flag changes. If the
    // dialog clears showErrorDialog itself while isErrorDialog stays true, the dialog does not
    // reopen until the flag goes false and then true again.
    LaunchedEffect(viewState.isErrorDialog) {
        showErrorDialog.value = viewState.isErrorDialog
    }

    LaunchedEffect(viewState.isShowDialogSupport) {
        showDialogNotSupport = viewState.isShowDialogSupport
    }

    // This fires only when hidePopup is true, and only DiscoverSheetContent writes that flag. In
    // that case it logs a successful connect, stops discovery and suspends until the outer sheet
    // has hidden.
    LaunchedEffect(viewState.isConnectSuccess) {
        if (
            viewState.isConnectSuccess &&
            hidePopup
        ) {
            AnalyticHelper.eventDiscover(
                type = DiscoverEventType.StartConnectDevice,
                nameDevice = viewState.deviceCurrent?.name.orEmpty(),
                isConnectSuccess = true,
            )
            viewModel.postAction(DiscoverAction.StopDiscover)
            sheetState.hide()
        }
    }

    LaunchedEffect(viewState.connectFail) {
        if (viewState.connectFail) {
            AnalyticHelper.eventDiscover(
                type = DiscoverEventType.StartConnectDevice,
                nameDevice = viewState.deviceCurrent?.name.orEmpty(),
                isConnectSuccess = false,
            )
            // The hide runs in its own coroutine, so the toast below is shown without waiting for
            // the sheet animation.
            if (verifyCodeModalSheet.isVisible) {
                scope.launch {
                    verifyCodeModalSheet.hide()
                }
            }
            Toast.makeText(context, "Connect Fail.", Toast.LENGTH_SHORT).show()
        }
    }

    // This also runs on first composition, so it logs once at the start if the sheet begins
    // hidden.
    LaunchedEffect(sheetState.isVisible) {
        if (!sheetState.isVisible) {
            Timber.tag("CONNECT_TV").e("CONNECT_TV")
        }
    }

    // Ticks down once per second; discovery results are logged when it reaches zero.
    var timeLeft by remember { mutableIntStateOf(60) }
    // Each decrement changes the key, which restarts the effect. That gives one delay per step:
    // 60, 59, and so on down to 0, about 60 seconds after first composition. At 0 the results are
    // logged once and no further delay starts. The countdown runs whether or not isVisible is
    // true.
    LaunchedEffect(timeLeft) {
        if (timeLeft == 0) {
            AnalyticHelper.eventWifiStatus(!viewState.isWifiDisconnect)
            AnalyticHelper.eventDiscover(type = DiscoverEventType.StartDiscover, viewState.listDevices.isNotEmpty())
        }
        if (timeLeft > 0) {
            delay(1_000L)
            timeLeft--
        }
    }

    // Once a current device is present, the discovery sheet closes itself if it is open.
    LaunchedEffect(currentDevice) {
        if (currentDevice != null && sheetState.isVisible) {
            scope.launch {
                sheetState.hide()
            }
        }
    }

    // The flag alone decides whether the verify-code sheet is shown. The effect below resets the
    // flag when the sheet is swiped away, so setting it true later shows the sheet again.
    LaunchedEffect(isShowVerifyCodeBottomSheet) {
        if (isShowVerifyCodeBottomSheet) {
            verifyCodeModalSheet.show()
        } else {
            verifyCodeModalSheet.hide()
        }
    }

    LaunchedEffect(verifyCodeModalSheet.isVisible) {
        if (!verifyCodeModalSheet.isVisible) {
            isShowVerifyCodeBottomSheet = false
        }
    }

    LaunchedEffect(isShowDisconnectBottomSheet) {
        if (isShowDisconnectBottomSheet) {
            disconnectModalSheet.show()
        } else {
            disconnectModalSheet.hide()
        }
    }

    // This brings the flag back in line after a gesture dismissal or after the hide in the
    // disconnect callback.
    LaunchedEffect(disconnectModalSheet.isVisible) {
        if (!disconnectModalSheet.isVisible) {
            isShowDisconnectBottomSheet = false
        }
    }

    // The verify-code sheet is requested only when pairing is required and no device is connected
    // yet.
    LaunchedEffect(viewState.isPairRequireLG) {
        isShowVerifyCodeBottomSheet = viewState.isPairRequireLG && viewState.deviceCurrent == null
    }


    // The layout body is empty, so only the sheet content is drawn. Its values are passed as
    // lambdas, which DiscoverSheetContent calls to get the current values.
    ModalBottomSheetLayout(
        {
            DiscoverSheetContent(
                {
                    onShowHowToConnect()
                },
                {
                    screenHeight
                },
                {
                    isVisible
                },
                {
                    listDevices
                },
                {
                    viewState
                },
                {
                    viewModel
                },
                {
                    currentDevice
                },
                {
                    progress
                },
                selectedDeviceState,
                showDialogDisconnectConfirm,
                hidePopupState,
                isShowDisconnectBottomSheetState,
                {
                    composition
                }
            )
        },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent,
    ) {
    }

    if (showErrorDialog.value) {
        DialogError(
            viewState.errorMess,
            showErrorDialog,
            {
                // When the error is closed through this callback, an open verify-code sheet is
                // hidden and the view model is told about the pairing-code error.
                if (verifyCodeModalSheet.isVisible) {
                    scope.launch {
                        verifyCodeModalSheet.hide()
                    }
                }
                viewModel.postAction(DiscoverAction.PaidCodeErrorAction)
            },
        )
    }

    if (isShowVerifyCodeBottomSheet) {
        // The sheet is composed only while the flag is true, and it shares verifyCodeModalSheet
        // with the effects above. The first callback sends the entered code, and the second sends
        // null.
        VerifyCodeBottomSheet(
            verifyCodeModalSheet,
            {
                viewModel.postAction(DiscoverAction.ActionSendPairCode(it))
            },
            {
                viewModel.postAction(DiscoverAction.ActionSendPairCode(null))
            },
        )
    }

    if (showDialogNotSupport) {
        DeviceNotSupportDialog {
            viewModel.postAction(DiscoverAction.CloseDialog)
        }
    }

    if (isShowDisconnectBottomSheet) {
        DisconnectBottomSheet(
            disconnectModalSheet,
            {
                // The action is posted before the sheet starts hiding. Once the sheet is hidden,
                // the effect on disconnectModalSheet.isVisible clears isShowDisconnectBottomSheet.
                viewModel.postAction(DiscoverAction.ActionDisconnectDevice)
                scope.launch {
                    disconnectModalSheet.hide()
                }
            }
        )
    }

    if (showDialogDisconnectConfirm.value) {
        DialogDisconnectConfirm(
            showDialogDisconnectConfirm,
            {
                // DiscoverSheetContent sets selectedDevice through selectedDeviceState. If it is
                // still null when the user confirms, no action is posted.
                selectedDevice?.let {
                    viewModel.postAction(DiscoverAction.DisconnectAndConnectDevice(it))
                }
            },
        )
    }
}
