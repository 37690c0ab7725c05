/*
 * Builds the header row of the cast list: a large title, a two-colored status line, and at the end
 * either a subscription icon or a blank gap. CastConnectionItemContent returns a LazyItemScope
 * lambda that reads its State holders each time it composes, so it shows the newest connection,
 * device and premium values. CastHeader wraps plain values in such holders and calls the lambda at
 * once. Tapping the title column calls onDiscover.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import co.garrebex.fluttv.community.Device
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel.CastState
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.SFCompactFont
import co.garrebex.remote.lgtv.ui.theme.Color999
import co.garrebex.remote.lgtv.ui.theme.ColorAFF
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.IconSubscription

fun CastConnectionItemContent(
    onDiscover: () -> Unit,
    navController: NavController,
    uiCastState: State<CastState>,
    connectedDevice: State<Device?>,
    isPremium: State<Boolean>,
): @Composable LazyItemScope.() -> Unit = {
    val stringTemplate =
        if (uiCastState.value.isConnected) {
            // Connected and disconnected states use different leading text, and the second span
            // below follows the same flag.
            stringResource(id = R.string.connect_to)
        } else {
            stringResource(id = R.string.connect_to_tv)
        }
    val stringBuild = buildAnnotatedString {
        // The first span holds the leading text in grey, and the second holds the highlighted
        // target in the accent color.
        withStyle(
            style =
                SpanStyle(
                    color = Color999,
                    fontSize = 16.sp,
                    fontFamily = SFCompactFont,
                )
        ) {
            append(stringTemplate)
            // The separating space sits inside the grey span, so the gap takes the grey style
            // rather than the accent one.
            append(" ")
        }
        withStyle(
            SpanStyle(
                ColorAFF, fontSize = 16.sp, fontFamily = SFCompactFont
            )
        ) {
            // When connected this shows the device name, for example "<connect_to> <device name>".
            // Otherwise it shows "<connect_to_tv> <connect>".
            val textBuild =
                if (uiCastState.value.isConnected) {
                    connectedDevice.value?.name.toString()
                } else {
                    stringResource(R.string.connect)
                }
            append(textBuild)
        }
    }
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // weight(1f) gives the column all width left after the trailing element. Because clickable
        // is on the column alone, taps on the trailing icon never call onDiscover.
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable { onDiscover() },
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.lb_tv_remote),
                style =
                    AppTextStyle.typography.h1.copy(
                        color = ColorWhite,
                        fontSize = 33.sp,
                        lineHeight = 44.sp,
                    ),
            )
            // Adds a fixed 6dp gap between the 33sp title and the status line.
            Spacer(modifier = Modifier.height(6.dp))
            Text(text = stringBuild)
        }
        // Premium users get a fixed 40dp gap in place of the subscription icon, so the end of the
        // row is never empty.
        if (isPremium.value) {
            Spacer(modifier = Modifier.width(40.dp))
        } else {
            IconSubscription(navController)
        }
    }
}

/**
 * The header as CastScreen places it in its list: the same row, from plain values.
 */
@Composable
fun LazyItemScope.CastHeader(
    uiCastState: CastState,
    connectedDevice: Device?,
    isPremium: Boolean,
    navController: NavController,
    onDiscover: () -> Unit,
) {
    // The trailing () runs the returned lambda with this LazyItemScope as receiver.
    // rememberUpdatedState keeps one State per argument that is refreshed with the latest value on
    // each recomposition.
    CastConnectionItemContent(
        onDiscover,
        navController,
        rememberUpdatedState(uiCastState),
        rememberUpdatedState(connectedDevice),
        rememberUpdatedState(isPremium)
    )()
}
