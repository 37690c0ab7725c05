/*
 * Lays out the discover bottom sheet as one column of fixed height. It holds the header texts,
 * then either a Wi-Fi warning or the scan animation with hints, and under them a lazy list that
 * takes the rest of the height. Most inputs arrive as lambdas that are called while the sheet
 * composes. The shared MutableStates are not read here; they pass straight into the per-row
 * content built by DiscoverBottomSheetItemContent, which writes them on taps. That row content is
 * built once per composition and called for each device index.
 */
package co.garrebex.remote.lgtv.ui.screen.discover

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.fluttv.community.Device
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.ColorB9A
import co.garrebex.remote.lgtv.widget.clickableSingle
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation

/**
 * Body of the discover sheet: the title with the how-to-connect link, the scan animation, and the
 * devices found (a native ad first for users who are not premium). Taps on a device go through
 * DiscoverBottomSheetItemContent, which connects, asks to switch device or offers to disconnect.
 */
@Composable
fun DiscoverSheetContent(
    onShowHowToConnect: () -> Unit,
    screenHeight: () -> Int,
    isPremium: () -> Boolean,
    listDevices: () -> List<Device>,
    viewState: () -> DiscoverState,
    viewModel: () -> DiscoverViewModel,
    currentDevice: () -> Device?,
    progress: () -> Float,
    selectedDevice: MutableState<Device?>,
    showDialogDisconnectConfirm: MutableState<Boolean>,
    hidePopup: MutableState<Boolean>,
    isShowDisconnectBottomSheet: MutableState<Boolean>,
    composition: () -> LottieComposition?,
) {
    // One State object is kept across recompositions, and its value is set to the latest viewState
    // each time. The same object goes to the row content, which reads state.value.
    val state = rememberUpdatedState(viewState())
    // Read once per composition, so the list and the row content index into the same snapshot.
    val devices = listDevices()
    // The height is 85% of screenHeight taken as dp. For example, 800 gives 680.dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height((screenHeight() * 0.85f).dp)
            .background(Color(0xFF1B1C1D), RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.connect_to_tv),
            modifier = Modifier.padding(top = 20.dp),
            style = AppTextStyle.typography.h6.copy(color = Color.White)
        )
        Text(
            text = stringResource(R.string.how_to_connect),
            modifier = Modifier
                .padding(top = 8.dp)
                .clickableSingle { onShowHowToConnect() },
            style = AppTextStyle.typography.body1.copy(
                color = Color(0xFF35CD96),
                textDecoration = TextDecoration.Underline
            )
        )
        // When Wi-Fi is reported disconnected, the warning replaces the animation and the hints.
        // The device list below is still shown.
        if (state.value.isWifiDisconnect) {
            Text(
                text = stringResource(R.string.please_check_your_wifi),
                modifier = Modifier.padding(top = 24.dp),
                style = AppTextStyle.typography.h6.copy(color = Color.White),
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.your_wifi_is_disconnected),
                modifier = Modifier.padding(top = 8.dp),
                style = AppTextStyle.typography.body1.copy(color = ColorB9A, fontSize = 14.sp),
                textAlign = TextAlign.Center
            )
        } else {
            Box(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .size(96.dp),
                contentAlignment = Alignment.Center
            ) {
                // The composition may be null. Progress is passed as a lambda, not a value, so the
                // animation calls it itself.
                LottieAnimation(
                    composition = composition(),
                    progress = { progress() },
                    modifier = Modifier.size(96.dp)
                )
            }
            Text(
                text = stringResource(R.string.searching_for_devices),
                style = AppTextStyle.typography.h6.copy(color = Color.White),
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.make_sure_connect_same_wifi),
                modifier = Modifier.padding(top = 4.dp, bottom = 16.dp),
                style = AppTextStyle.typography.body1.copy(color = ColorB9A, fontSize = 14.sp),
                textAlign = TextAlign.Center
            )
        }
        // This returns a function of the lazy item scope and a device index, called for each
        // device below.
        val itemContent = DiscoverBottomSheetItemContent(
            devices,
            state,
            viewModel(),
            selectedDevice,
            showDialogDisconnectConfirm,
            hidePopup,
            isShowDisconnectBottomSheet,
            currentDevice()
        )
        // weight(1f) gives the list whatever height the header and hints leave in the column.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // This extra item comes first only for non-premium users. itemsIndexed still counts
            // from 0 within devices, so each row's index matches its position in devices.
            if (!isPremium()) {
                item(content = DiscoverBottomSheetSingletons.lambda_1)
            }
            // The key joins the device id with its index, so two devices that report the same id
            // still get unique keys. For example, id "a" at positions 0 and 1 gives "a-0" and
            // "a-1".
            itemsIndexed(devices, key = { index, device -> "${device.id}-$index" }) { index, _ ->
                itemContent(this, index)
            }
        }
    }
}
