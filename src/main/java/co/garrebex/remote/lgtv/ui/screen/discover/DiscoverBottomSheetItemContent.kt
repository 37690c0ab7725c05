/*
 * Renders one row of the discovered-device list as a rounded, clickable card and decides what a
 * tap on it does. The caller owns the MutableState flags passed in and reacts to them. invoke runs
 * once per index inside a lazy list, reads items[index], and either sets those flags or posts a
 * connect action to the view model. Tapping the current device raises the disconnect-sheet flag.
 * Tapping with no current device connects directly. Tapping another device while one is connected
 * stores it and raises the confirm-dialog flag.
 */
package co.garrebex.remote.lgtv.ui.screen.discover

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.fluttv.community.Device
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.widget.clickableSingle

/**
 * The class keeps no state of its own. Every MutableState it holds is only set here, to a device
 * or to true, so the caller must share these same instances with whatever shows the dialog and
 * sheets.
 */
class DiscoverBottomSheetItemContent(
    private val items: List<co.garrebex.fluttv.community.Device>,
    private val viewState: State<DiscoverState>,
    private val viewModel: DiscoverViewModel,
    private val deviceSelect: MutableState<Device?>,
    private val dialogConnectConfirm: MutableState<Boolean>,
    private val hidePopup: MutableState<Boolean>,
    private val isShowDisconnectBottomSheet: MutableState<Boolean>,
    private val currentDevice: Device?
){
    /**
     * index must lie in 0 until items.size, otherwise items[index] throws
     * IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {

        val device = items[index]

        // The key adds the id hash to the position: hash 100 at index 2 gives 102. Moving or
        // replacing an item therefore gives a new key and drops whatever the row had remembered.
        key(device.id.hashCode() + index) {
        val onClick = {
            if (viewState.value.deviceCurrent?.id == device.id) {
                isShowDisconnectBottomSheet.value = true
            } else if (viewState.value.deviceCurrent == null) {
                viewModel.postAction(DiscoverAction.ActionConnectDevice(device))
                // hidePopup is set on both connect paths but not when opening the disconnect
                // sheet.
                hidePopup.value = true
            } else {
                // deviceSelect is stored before the dialog flag is raised, so anything reacting to
                // dialogConnectConfirm already finds the chosen device.
                deviceSelect.value = device
                dialogConnectConfirm.value = true
                hidePopup.value = true
            }
        }

        // Background, border and clip all use the same 20dp shape before clickableSingle. Padding
        // comes last, so the inner margin is part of the tappable card.
        Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = Color(0xFF313132),
                shape = RoundedCornerShape(20.dp)
            )
            .border(1.dp, Color(0x33FFFFFF), RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(20.dp))
            .clickableSingle(
                onClick = onClick
            )
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_lg),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )


        Column(
            modifier = Modifier
                .wrapContentHeight()
                .wrapContentWidth()
        ) {
            Text(
                text = device.name,
                style = TextStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.sf_compact_semibold)),
                    fontSize = 16.sp,
                    lineHeight = 19.sp,
                    color = Color.Unspecified
                )
            )
            // The status comes from the constructor's currentDevice, compared by address,
            // separately from the click logic, which uses viewState and id.
            Text(
                text = stringResource(
                    if (currentDevice?.address == device.address) {
                        R.string.lb_connected
                    } else {
                        R.string.lb_disconnect
                    }
                ),
                style = TextStyle(
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily(Font(R.font.sf_compact_semibold)),
                    fontSize = 14.sp,
                    lineHeight = 17.sp,
                    color = if (currentDevice?.address == device.address) {
                        // This uses the same address test as the label: a connected row gets green
                        // text, and other rows keep the default color.
                        Color(0xFF35CD96)
                    } else {
                        Color.Unspecified
                    }
                )
            )
        }
    }
        }
    }
}
