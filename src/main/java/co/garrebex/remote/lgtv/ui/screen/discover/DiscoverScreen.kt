/*
 * Renders the device discovery screen: it collects DiscoverViewModel's viewState and shows either
 * a Wi-Fi prompt or a scanning animation with the devices found so far. LaunchedEffect blocks copy
 * state flags into local dialog and bottom-sheet visibility. Taps and dialog callbacks go back to
 * the view model as DiscoverAction values through postAction, and the results come back as a new
 * viewState, which recomposes the screen and re-keys the effects. A connection the user started
 * here ends with StopDiscover and a pop of the navigation stack. A 60-second countdown sends Wi-Fi
 * and discovery analytics once.
 */
package co.garrebex.remote.lgtv.ui.screen.discover

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetValue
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import co.garrebex.fluttv.community.Device
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.adjust.analytics.AnalyticHelper
import co.garrebex.remote.lgtv.data.adjust.analytics.DiscoverEventType
import co.garrebex.remote.lgtv.data.ads.BannerAds
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.navigation.cusPopStack
import co.garrebex.remote.lgtv.ui.screen.discover.dialog.DialogAllow
import co.garrebex.remote.lgtv.ui.screen.discover.dialog.DialogDisconnectConfirm
import co.garrebex.remote.lgtv.ui.screen.discover.dialog.DialogError
import co.garrebex.remote.lgtv.ui.screen.discover.dialog.VerifyCodeBottomSheet
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.DeviceNotSupportDialog
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import co.garrebex.remote.lgtv.ui.theme.Color86B
import co.garrebex.remote.lgtv.ui.theme.ColorB9A
import co.garrebex.remote.lgtv.ui.theme.ColorC4A
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.clickableSingle
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Dialog visibility lives in local state here, while the view model only raises flags in
 * viewState. The opt-in is required for the Material modal bottom sheet state APIs used below.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DiscoverScreen(
    navController: NavController,
    viewModel: DiscoverViewModel =
        hiltViewModel(),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val viewState by viewModel.viewState.collectAsState()
    // Passed to DialogDisconnectConfirm as a MutableState, so the dialog can clear it itself; this
    // screen only ever sets it to true.
    val showPopup = remember { mutableStateOf(false) }
    val listDevices by rememberUpdatedState(viewState.listDevices)
    // Becomes true only after a device tap, so the isConnectSuccess effect pops the screen only
    // for a connection started here. If the screen opens while isConnectSuccess is already true,
    // it stays open.
    var hidePopup by remember { mutableStateOf(false) }
    // Raised by both isAllowRequireFireTV and isAllowRequireSamSung. This screen never sets it
    // back to false; it is handed to DialogAllow as a MutableState.
    val showAllowSamSungDialog = remember { mutableStateOf(false) }
    val showErrorDialog = remember { mutableStateOf(false) }
    // With skipHalfExpanded, show() moves straight to the expanded state instead of stopping half
    // open.
    val verifyCodeModalSheet =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true,
        )
    val verifyCodeModalSheet2 =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true,
        )
    // Holds the tapped device while DialogDisconnectConfirm asks for confirmation; the onConnect
    // callback reads it later, not the tap itself.
    var selectedDevice by remember { mutableStateOf<Device?>(null) }
    val errorMessage = viewState.errorMess
    val errorCode = viewState.errorMessCode

    // Keyed on the flag, so the effect only runs when it changes. If the dialog is closed locally
    // while isErrorDialog stays true, it will not reopen until the flag goes false and then true
    // again.
    LaunchedEffect(viewState.isErrorDialog) {
        showErrorDialog.value = viewState.isErrorDialog
    }

    // A second route for the same copy: a new non-zero errorMessCode re-applies isErrorDialog even
    // when that flag itself did not change. For example, if the code moves from 0 to a resource id
    // while isErrorDialog is already true, the dialog shows again.
    LaunchedEffect(key1 = errorCode) {
        if (viewState.errorMessCode != 0) {
            showErrorDialog.value = viewState.isErrorDialog
        }
    }

    // Only a change to true has an effect; a change back to false leaves the dialog as it is.
    LaunchedEffect(key1 = viewState.isAllowRequireFireTV) {
        if (viewState.isAllowRequireFireTV) {
            showAllowSamSungDialog.value = true
        }
    }

    LaunchedEffect(viewState.isAllowRequireSamSung) {
        if (viewState.isAllowRequireSamSung) {
            showAllowSamSungDialog.value = true
        }
    }

    // The sheet opens only when pairing is required and no device is current yet. When a device is
    // current, or the flag drops, the sheet is hidden. show and hide are suspend animations,
    // launched in the composition scope rather than the effect's own scope.
    LaunchedEffect(viewState.isPairRequireLG) {
        if (viewState.isPairRequireLG) {
            if (viewState.deviceCurrent == null) {
                scope.launch {
                    verifyCodeModalSheet.show()
                }
            } else {
                scope.launch {
                    verifyCodeModalSheet.hide()
                }
            }
        } else {
            scope.launch {
                verifyCodeModalSheet.hide()
            }
        }
    }

    var showDialogNotSupport by remember { mutableStateOf(false) }

    // Both true and false are copied, so the not-supported dialog disappears only when
    // isShowDialogSupport turns false. Its onClose only posts CloseDialog.
    LaunchedEffect(viewState.isShowDialogSupport) {
        showDialogNotSupport = viewState.isShowDialogSupport
    }

    // The order is analytics, then StopDiscover, then the pop, so discovery is asked to stop
    // before the screen leaves. Because the effect is keyed only on isConnectSuccess, the pop
    // needs that flag to change after hidePopup was set.
    LaunchedEffect(key1 = viewState.isConnectSuccess) {
        if (viewState.isConnectSuccess) {
            if (hidePopup) {
                val currentDevice = viewState.deviceCurrent
                AnalyticHelper.eventDiscover(
                    type = DiscoverEventType.StartConnectDevice,
                    nameDevice = currentDevice?.name ?: "",
                    isConnectSuccess = true,
                )
                viewModel.postAction(
                    DiscoverAction.StopDiscover,
                )
                navController.cusPopStack(ScreenName.DiscoverScreen)
            }
        }
    }

    // A failure logs the analytics event, closes the pairing sheet if it is open and shows a
    // toast. Since the effect is keyed on connectFail, repeated failures with no reset of the flag
    // in between produce only one toast.
    LaunchedEffect(viewState.connectFail) {
        if (viewState.connectFail) {
            val currentDevice = viewState.deviceCurrent
            AnalyticHelper.eventDiscover(
                type = DiscoverEventType.StartConnectDevice,
                nameDevice = currentDevice?.name ?: "",
                isConnectSuccess = false,
            )
            if (verifyCodeModalSheet.isVisible) {
                scope.launch {
                    verifyCodeModalSheet.hide()
                }
            }
            Toast.makeText(context, "Connect Fail.", Toast.LENGTH_SHORT).show()
        }
    }

    // Starts at 60, and each run waits 1000 ms and decrements, so the value reaches 0 about 60
    // seconds after the screen first composes. The counter is remembered only while the screen is
    // in the composition, so coming back to it starts again from 60.
    var timeLeft by remember { mutableIntStateOf(60) }
    // Restarts on every tick; the discover analytics are sent once the countdown reaches zero.
    LaunchedEffect(timeLeft) {
        if (timeLeft == 0) {
            // isWifi is the inverse of isWifiDisconnect as it stands at that moment. The next
            // event reports whether any device had been found by then.
            AnalyticHelper.eventWifiStatus(isWifi = viewState.isWifiDisconnect.not())
            AnalyticHelper.eventDiscover(
                DiscoverEventType.StartDiscover,
                viewState.listDevices.isNotEmpty(),
            )
        }
        // At 0 no further delay or decrement happens, so the key stops changing and the countdown
        // ends.
        if (timeLeft > 0) {
            delay(1000L)
            timeLeft--
        }
    }

    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Color6FF),
    ) {
        // Closing posts ClearVerifyCode and then StopDiscover before popping, so any entered
        // pairing code is cleared along with the scan.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "ic_check",
            modifier =
                Modifier
                    .align(Alignment.TopCenter)
                    .padding(20.dp)
                    .size(28.dp).clickableSingle {
                        viewModel.postAction(DiscoverAction.ClearVerifyCode)
                        viewModel.postAction(DiscoverAction.StopDiscover)
                        navController.cusPopStack(ScreenName.DiscoverScreen)
                    },
            tint = ColorWhite,
        )
        // A Wi-Fi disconnect takes priority: while it is set, the device list is not shown at all.
        when {
            viewState.isWifiDisconnect -> {
                ConnectWifi(context)
            }

            else -> {
                ScanDevice(
                    listDevices = listDevices,
                    device = viewState.deviceCurrent,
                    onDeviceClicked = { detectedDevice ->
                        if (detectedDevice.id == viewState.deviceCurrent?.id) {
                            scope.launch {
                                verifyCodeModalSheet2.hide()
                            }
                        } else {
                            if (viewState.deviceCurrent != null) {
                                selectedDevice = detectedDevice
                                showPopup.value = true
                                // hidePopup is set before the user answers the confirmation
                                // dialog, so a later connection success still pops the screen even
                                // if that dialog was dismissed.
                                hidePopup = true
                            } else {
                                viewModel.postAction(DiscoverAction.ActionConnectDevice(detectedDevice))
                                hidePopup = true
                            }
                        }
                    },
                )
            }
        }
    }
    // The code entry for pairing, shown by the isPairRequireLG effect above.
    VerifyCodeBottomSheet(
        verifyCodeModalSheet,
        {
            // Forwards the entered code to the view model unchanged.
            viewModel.postAction(DiscoverAction.ActionSendPairCode(it))
        },
        {
            // The other callback posts ActionSendPairCode with null in place of a code.
            viewModel.postAction(DiscoverAction.ActionSendPairCode(null))
        },
    )
    // Tapping "got it" posts ActionDismissDialog. Hiding the dialog itself depends on the state
    // passed in.
    if (showAllowSamSungDialog.value) {
        DialogAllow(
            showAllowSamSungDialog,
            onGotIt = {
                viewModel.postAction(DiscoverAction.ActionDismissDialog)
            },
        )
    }

    if (showErrorDialog.value) {
        // When errorMess is empty and errorMessCode is non-zero, the code is treated as a string
        // resource id. In every other case errorMess is shown as it is, so a message always wins
        // over a code.
        val text =
            if (errorMessage == "" && errorCode != 0) {
                stringResource(errorCode)
            } else {
                errorMessage
            }
        DialogError(
            textError = text,
            showErrorDialog,
            onClose = {
                if (verifyCodeModalSheet.isVisible) {
                    scope.launch {
                        verifyCodeModalSheet.hide()
                    }
                }
                viewModel.postAction(DiscoverAction.PaidCodeErrorAction)
            },
        )
    }

    if (showDialogNotSupport) {
        DeviceNotSupportDialog(
            onClose = {
                viewModel.postAction(DiscoverAction.CloseDialog)
            },
        )
    }

    // If selectedDevice is null when the user confirms, nothing is posted.
    if (showPopup.value) {
        DialogDisconnectConfirm(
            showPopup,
            onConnect = {
                selectedDevice?.let {
                    viewModel.postAction(DiscoverAction.DisconnectAndConnectDevice(it))
                }
            },
        )
    }
}

/**
 * Shows the scanning animation above either a searching hint or the connected device, followed by
 * the device list and a banner. The scan area narrows once the first devices appear.
 */
@Composable
private fun ScanDevice(
    listDevices: List<Device>,
    device: Device?,
    onDeviceClicked: (Device) -> Unit,
) {
    var isSmall by remember {
        mutableStateOf(false)
    }
    // Horizontal padding is applied on both sides in addition to the outer 16 dp. On a 400 dp wide
    // screen the square area is 400 - 32 - 32 = 336 dp before any device is found, and 400 - 32 -
    // 300 = 68 dp after, animated over 400 ms.
    val scanAnim by animateDpAsState(
        targetValue = if (isSmall) 150.dp else 16.dp,
        animationSpec = tween(400),
        label = "",
    )
    // isSmall only ever moves to true, so the animation stays small even if the list later becomes
    // empty again.
    LaunchedEffect(listDevices) {
        if (!isSmall && listDevices.isNotEmpty()) {
            isSmall = true
        }
    }
    // The raw Lottie file loops forever while this composable is shown.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.scan_device))
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever,
    )
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Box(
            modifier =
                Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .padding(horizontal = scanAnim, vertical = 16.dp)
                    .aspectRatio(1f),
            contentAlignment = Alignment.Center,
        ) {
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier.fillMaxSize(),
            )
        }
        if (device == null) {
            ViewTextSearch()
            Spacer(modifier = Modifier.height(16.dp))
        } else {
            DeviceConnected(device)
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = R.string.choose_another_device),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, bottom = 16.dp),
                style =
                    AppTextStyle.typography.h3.copy(
                        color = ColorB9A,
                        fontSize = 16.sp,
                    ),
            )
        }
        // weight(1f) gives the list all the height that is left, which keeps BannerAds at the
        // bottom. The Spacer in the empty case does the same.
        if (listDevices.isNotEmpty()) {
            LazyColumn(
                modifier =
                    Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .weight(1f),
            ) {
                // The key lambda receives the index, so items are keyed by position rather than by
                // device identity. Keys stay unique, but a reordered list reuses rows by position.
                items(
                    count = listDevices.size,
                    key = { it.toString() },
                ) { index ->
                    ItemDevice(
                        device = listDevices[index],
                        device1 = device,
                        onClick = { device ->
                            onDeviceClicked.invoke(device)
                        },
                    )
                }
            }
        } else {
            Spacer(modifier = Modifier.weight(1f))
        }
        BannerAds()
    }
}

/**
 * device1 is the currently connected device, if any; it is only passed on to InfoDevice to choose
 * the status label.
 */
@Composable
fun ItemDevice(
    device: Device,
    device1: Device?,
    onClick: (Device) -> Unit,
) {
    // Because clickableSingle comes before the outer padding, the tap area includes the 6 dp gaps.
    // The clip and tinted background are applied after that padding, so the gaps stay untinted.
    Box(
        modifier =
            Modifier
                .clickableSingle {
                    onClick.invoke(device)
                }
                .padding(vertical = 6.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .background(ColorC4A.copy(alpha = 0.2f))
                .padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The manufacturer is read, but every device shows the LG icon.
        device.manufacturer
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_lg),
                contentDescription = device.name,
                modifier =
                    Modifier
                        .padding(end = 16.dp)
                        .height(40.dp)
                        .width(64.dp),
            )
            InfoDevice(device = device, device1)
        }
    }
}

@Composable
private fun InfoDevice(
    device: Device,
    device1: Device?,
) {
    Column {
        Text(
            text = device.name,
            overflow = TextOverflow.Ellipsis,
            style =
                AppTextStyle.typography.h3.copy(
                    color = ColorWhite,
                    fontSize = 16.sp,
                    lineHeight = 19.sp,
                ),
        )
        // Matches by address, while the tap handler in DiscoverScreen matches by id, so the label
        // and the tap behaviour can disagree if the two fields do not correspond.
        val text =
            if (device1?.address == device.address) {
                stringResource(id = R.string.lb_connected)
            } else {
                stringResource(id = R.string.lb_disconnect)
            }
        Text(
            text = text,
            modifier =
                Modifier
                    .padding(top = 4.dp),
            style =
                AppTextStyle.typography.h3.copy(
                    color = ColorB9A,
                    fontSize = 12.sp,
                ),
        )
    }
}

@Composable
private fun DeviceConnected(device: Device) {
    // The device name fills the placeholder of the is_connected string resource.
    val text =
        stringResource(
            R.string.is_connected,
            device.name,
        )
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        style =
            AppTextStyle.typography.h1.copy(
                color = ColorC67,
                fontSize = 14.sp,
            ),
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun ViewTextSearch() {
    // Shown only while no device is current, as a hint that discovery is running.
    Text(
        text = stringResource(id = R.string.searching_for_devices),
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    vertical = 4.dp,
                ),
        style =
            AppTextStyle.typography.h3.copy(
                color = Color86B,
                fontSize = 20.sp,
            ),
        textAlign = TextAlign.Center,
    )
    Text(
        text = stringResource(id = R.string.make_sure_connect_same_wifi),
        modifier =
            Modifier
                .fillMaxWidth(),
        style =
            AppTextStyle.typography.caption.copy(
                color = ColorB9A,
                fontSize = 14.sp,
            ),
        textAlign = TextAlign.Center,
    )
}

/**
 * Fallback content shown while Wi-Fi is disconnected, with a button that opens the system Wi-Fi
 * settings screen.
 */
@Composable
private fun ConnectWifi(
    context: Context,
) {
    Column(
        modifier =
            Modifier
                .padding(top = 180.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_discover_wifi),
            contentDescription = null,
            modifier =
                Modifier
                    .width(100.dp)
                    .height(80.dp),
        )
        Text(
            text = stringResource(id = R.string.please_check_your_wifi),
            modifier =
                Modifier
                    .padding(
                        top = 52.dp,
                        bottom = 10.dp,
                    ),
            style =
                AppTextStyle.typography.h3.copy(
                    color = Color86B,
                    fontSize = 19.sp,
                ),
        )
        Text(
            text = stringResource(id = R.string.your_wifi_is_disconnected),
            modifier =
                Modifier
                    .padding(
                        bottom = 30.dp,
                    ),
            style =
                AppTextStyle.typography.caption.copy(
                    color = ColorB9A,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                ),
        )
        // Remembered per context, so the Button gets the same onClick across recompositions
        // instead of a new lambda each time.
        val onClickWifi =
            remember(context) {
                {
                    context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
            }
        Button(
            onClick = onClickWifi,
            modifier =
                Modifier
                    .fillMaxWidth(0.4f)
                    .clip(RoundedCornerShape(12.dp))
                    .height(50.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = ColorC67),
            content = DiscoverScreenSingletons.lambda_1,
        )
        // Pushes BannerAds below the prompt, as in ScanDevice, so the banner appears in both
        // branches of the screen.
        Spacer(modifier = Modifier.weight(1f))
        BannerAds()
    }
}
