/*
 * Lays out the first Samsung remote tab as one row of four equal-width columns: a volume rocker,
 * MUTE over SETTING, E_MANUAL over EXIT, and a channel rocker. Every button passes its RemoteKey
 * to the caller's onClick. The column width comes from the screen width, each button's height
 * follows from ratioSamSung, and the rockers are sized to match the stacked pairs. A trailing
 * SpaceSame spacer adds the height of one more button plus a gap.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.samsung.compose.tab

import androidx.compose.ui.unit.times
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.screen.remote.view.marginRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.paddingRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.ratioSamSung
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.getWidthHeight4SamSung
import co.garrebex.remote.lgtv.ui.screen.remote.view.samsung.compose.ButtonSamsung
import co.garrebex.remote.lgtv.ui.screen.remote.view.samsung.compose.ButtonSamsungCH
import co.garrebex.remote.lgtv.ui.screen.remote.view.samsung.compose.ButtonSamsungVol
import co.garrebex.remote.lgtv.widget.getScreenWidth

@Composable
fun SamsungTab1(
    onClick: (RemoteKey) -> Unit
) {
    // Only the first value of the pair is used, and it sets the width of all four columns.
    val width = getWidthHeight4SamSung(getScreenWidth()).first
    val density = LocalDensity.current
    // aspectRatio(ratioSamSung) makes each stacked button width / ratio tall, so this is two
    // buttons; for example, width 80dp and ratio 1.6 give 50dp each and 100dp here.
    val height = 2 * width / ratioSamSung
    // Height of two stacked buttons plus the gap between them
    val graphWidth = paddingRemote * 2 + height
    // The outer boxes pad only on their inner side and the middle boxes pad on both sides, so each
    // gap between columns is 2 × paddingRemote, the same as the vertical gap inside the stacked
    // columns.
    Row(
        modifier = Modifier
            .padding(horizontal = marginRemote)
    ) {
        Box(
            modifier = Modifier
                .padding(end = paddingRemote)
                .width(width)
        ) {
            // Giving the rocker graphWidth as its height aligns it with the top and bottom of the
            // stacked pairs; with paddingRemote 4dp and the example above, that is 108dp.
            ButtonSamsungVol(
                smallItemWidth = width,
                height = graphWidth,
                onClick = onClick,
            )
        }
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(width)
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                ButtonSamsung(
                    remoteKey = RemoteKey.MUTE,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(ratioSamSung),
                    onClick = onClick
                )
                // This gap must stay 2 × paddingRemote because graphWidth assumes it; changing one
                // without the other makes the rockers and the stacks differ in height.
                Spacer(modifier = Modifier.height(paddingRemote * 2))
                ButtonSamsung(
                    remoteKey = RemoteKey.SETTING,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(ratioSamSung),
                    onClick = onClick
                )
            }
        }
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(width)
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                ButtonSamsung(
                    remoteKey = RemoteKey.E_MANUAL,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(ratioSamSung),
                    onClick = onClick
                )
                Spacer(modifier = Modifier.height(paddingRemote * 2))
                ButtonSamsung(
                    remoteKey = RemoteKey.EXIT,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(ratioSamSung),
                    onClick = onClick
                )
            }
        }
        Box(
            modifier = Modifier
                .padding(start = paddingRemote)
                .width(width)
        ) {
            // The channel rocker is sized like the volume rocker, so both ends of the row match.
            ButtonSamsungCH(
                smallItemWidth = width,
                height = graphWidth,
                onClick = onClick,
            )
        }
    }
    // This spacer is emitted after the Row as its sibling, so where it lands depends on the layout
    // the caller puts this tab in.
    SpaceSame(width, ratioSamSung)
}

/**
 * Reserves vertical space for one button of width itemWidth at the given ratio plus a 2 ×
 * paddingRemote gap, the same step the stacked columns use between buttons.
 */
@Composable
fun SpaceSame(itemWidth: Dp, ratio: Float) {
    Spacer(modifier = Modifier.height(paddingRemote * 2 + itemWidth / ratio))
}
