/*
 * Builds the older two-row tab of remote buttons, and every tap forwards its RemoteKey to the
 * caller's onClick. The first row puts a tall volume control and a tall channel control at the
 * ends, with columns of mute/search and power/keyboard between them. The second row holds
 * previous, play, pause and next. All cells share one width taken from getWidthHeight, and the
 * padding pattern leaves gaps of paddingRemote * 2, so the two rows line up column by column.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.old

import androidx.compose.ui.unit.times
import androidx.compose.ui.unit.dp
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component.ButtonCH
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component.ButtonColorLG
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component.ButtonRoku
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component.ButtonVol
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.getWidthHeight
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.ratioScreen
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.tab.TabButtonContainer
import co.garrebex.remote.lgtv.ui.screen.remote.view.marginRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.paddingRemote
import co.garrebex.remote.lgtv.widget.getScreenWidth

@Composable
fun LGTab1Old(onClick: (RemoteKey) -> Unit, singleRow: Boolean = true) {
    val widthHeight = getWidthHeight(getScreenWidth().dp)
    // Only the second part of the pair is used, as the width of every cell. remember has no keys,
    // so the value from the first composition is kept, and a later change in getScreenWidth does
    // not reach itemWidth while this call stays in the composition.
    val itemWidth = remember { widthHeight.second }
    val density = LocalDensity.current
    // Height of the volume and channel controls. aspectRatio makes each middle key itemWidth /
    // ratioScreen tall, and two of them plus the spacer between give this sum. For example,
    // itemWidth 60.dp, ratioScreen 1.5 and paddingRemote 4.dp give 8 + 2 × 40 = 88.dp, so the tall
    // buttons match the stacked column. The Int-times-Dp form relies on the times import.
    val heightButton = paddingRemote * 2 + 2 * itemWidth / ratioScreen
    // Outer cells pad only on their inner side and inner cells pad on both sides, so with
    // marginRemote at the edges every gap between neighbours is paddingRemote * 2.
    Row (
        modifier = Modifier.padding(horizontal = marginRemote)
    ) {
        TabButtonContainer(
            width = itemWidth,
            modifier = Modifier.padding(end = paddingRemote),
            content = {
                ButtonVol(width = itemWidth, height = heightButton, onClick = onClick)
            }
        )
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(itemWidth)
        ) {
            // Both keys fill the cell width at the ratioScreen aspect, which is exactly what
            // heightButton assumes when it sizes the side controls.
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ButtonRoku(
                    remoteKey = RemoteKey.MUTE,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(ratioScreen),
                    onClick = onClick,
                )
                Spacer(modifier = Modifier.height(paddingRemote * 2))
                // Search and keyboard receive singleRow as enabled, so passing false affects only
                // these two keys of the tab.
                ButtonRoku(
                    remoteKey = RemoteKey.SEARCH,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(ratioScreen),
                    onClick = onClick,
                    enabled = singleRow
                )
            }
        }
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(itemWidth)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ButtonColorLG(
                    remoteKey = RemoteKey.POWER,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(ratioScreen),
                    onClick = onClick
                )
                Spacer(modifier = Modifier.height(paddingRemote * 2))
                ButtonRoku(
                    remoteKey = RemoteKey.KEYBOARD,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(ratioScreen),
                    onClick = onClick,
                    enabled = singleRow
                )
            }
        }
        TabButtonContainer(
            width = itemWidth,
            modifier = Modifier.padding(start = paddingRemote),
            content = {
                ButtonCH(itemWidth, heightButton, onClick)
            }
        )
    }
    // This vertical gap equals the horizontal gaps. The spacer and both rows are emitted straight
    // into the caller's layout, which has to stack them vertically for the spacer to separate the
    // rows.
    Spacer(modifier = Modifier.height(paddingRemote * 2))
    // The second row keeps the same cell width and padding pattern, so its four transport keys sit
    // under the four columns above.
    Row (
        modifier = Modifier.padding(horizontal = marginRemote)
    ) {
        Box(
            modifier = Modifier
                .padding(end = paddingRemote)
                .width(itemWidth)
        ) {
            ButtonRoku(
                remoteKey = RemoteKey.PREVIOUS,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick = onClick,
            )
        }
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(itemWidth)
        ) {
            ButtonRoku(
                remoteKey = RemoteKey.ONLY_PLAY,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick = onClick,
            )
        }
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(itemWidth)
        ) {
            ButtonRoku(
                remoteKey = RemoteKey.PAUSE,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick = onClick,
            )
        }
        Box(
            modifier = Modifier
                .padding(start = paddingRemote)
                .width(itemWidth)
        ) {
            ButtonRoku(
                remoteKey = RemoteKey.NEXT,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick = onClick
            )
        }
    }
}
