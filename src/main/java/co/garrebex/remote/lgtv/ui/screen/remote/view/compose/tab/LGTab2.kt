/*
 * Draws a grid of twelve remote buttons in three rows of four: digits 1 to 9 and 0, then the
 * channel-list and live keys. Every button passes its own RemoteKey to the same onClick callback.
 * Each cell is a fixed-width Box whose width comes from the screen width through getWidthHeight.
 * Each button fills that width and takes its height from ratioScreen. The rows and spacers are
 * emitted directly with no wrapping container, so the caller's parent layout decides how they
 * stack.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose.tab

import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.screen.remote.view.marginRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.paddingRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.getWidthHeight
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.ratioScreen
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component.ButtonSamsung
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component.ButtonTextSamsung
import co.garrebex.remote.lgtv.widget.getScreenWidth

/**
 * Has no state of its own, so on recomposition it recomputes the cell size from getScreenWidth and
 * redraws every button with the same callback.
 */
@Composable
fun LGTab2(onClick: (RemoteKey) -> Unit) {

    // The returned number is wrapped with .dp below, so it is treated as a dp count, not pixels.
    val screenWidth = getScreenWidth()

    // Only the second value of the pair is kept, and it is used as the width of every cell, not as
    // a height.
    val (_, heightElement) = getWidthHeight(screenWidth.dp)

    // The padding pattern across the four boxes is end p, both sides p, both sides p, start p,
    // where p is paddingRemote. Neighbouring cells therefore sit 2p apart, and the row's outer
    // edges rely on marginRemote alone. Total row width is 4 × heightElement + 6p + 2 ×
    // marginRemote. For example, with p = 4 dp and margin = 16 dp that is 4 × heightElement + 56
    // dp.
    Row(
        modifier = Modifier.padding(horizontal = marginRemote)
    ) {
        // The first cell has padding only on its end side, so its outer edge lines up with the
        // row's marginRemote.
        Box(
            modifier = Modifier
                .padding(end = paddingRemote)
                .width(heightElement)
        ) {
            // fillMaxWidth fills the Box's fixed width, and aspectRatio(ratioScreen) then derives
            // the button's height from that width.
            ButtonTextSamsung(
                remoteKey = RemoteKey.KEY_1,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick = onClick
            )
        }

        // Middle cells pad both sides by p, which adds up with a neighbour's p to give the 2p gap.
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(heightElement)
        ) {
            ButtonTextSamsung(
                remoteKey = RemoteKey.KEY_2,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick = onClick
            )
        }

        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(heightElement)
        ) {
            ButtonTextSamsung(
                remoteKey = RemoteKey.KEY_3,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick = onClick
            )
        }

        // The last cell pads only its start side, which mirrors the first cell so the row is
        // symmetric.
        Box(
            modifier = Modifier
                .padding(start = paddingRemote)
                .width(heightElement)
        ) {
            ButtonTextSamsung(
                remoteKey = RemoteKey.KEY_4,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick = onClick
            )
        }
    }

    // The vertical gap between rows is 2p, the same as the horizontal gap between neighbouring
    // cells. The grid spacing is therefore even in both directions.
    Spacer(modifier = Modifier.height(paddingRemote * 2))

    Row(
        modifier = Modifier.padding(horizontal = marginRemote)
    ) {
        Box(
            modifier = Modifier
                .padding(end = paddingRemote)
                .width(heightElement)
        ) {
            ButtonTextSamsung(
                remoteKey = RemoteKey.KEY_5,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick = onClick
            )
        }

        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(heightElement)
        ) {
            ButtonTextSamsung(
                remoteKey = RemoteKey.KEY_6,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick = onClick
            )
        }

        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(heightElement)
        ) {
            ButtonTextSamsung(
                remoteKey = RemoteKey.KEY_7,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick = onClick
            )
        }

        Box(
            modifier = Modifier
                .padding(start = paddingRemote)
                .width(heightElement)
        ) {
            ButtonTextSamsung(
                remoteKey = RemoteKey.KEY_8,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick = onClick
            )
        }
    }

    // This spacer repeats the same 2p gap before the third row.
    Spacer(modifier = Modifier.height(paddingRemote * 2))

    // The third row keeps the same four-cell widths and padding, so its columns line up with the
    // digit rows above it.
    Row(
        modifier = Modifier.padding(horizontal = marginRemote)
    ) {
        Box(
            modifier = Modifier
                .padding(end = paddingRemote)
                .width(heightElement)
        ) {
            ButtonTextSamsung(
                remoteKey = RemoteKey.KEY_9,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick = onClick
            )
        }

        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(heightElement)
        ) {
            ButtonTextSamsung(
                remoteKey = RemoteKey.KEY_0,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick = onClick
            )
        }

        // The last two cells use ButtonSamsung instead of ButtonTextSamsung, unlike all the digit
        // cells before them.
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(heightElement)
        ) {
            ButtonSamsung(
                remoteKey = RemoteKey.CH_LIST,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick = onClick
            )
        }

        Box(
            modifier = Modifier
                .padding(start = paddingRemote)
                .width(heightElement)
        ) {
            ButtonSamsung(
                remoteKey = RemoteKey.LIVE,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick = onClick
            )
        }
    }
}
