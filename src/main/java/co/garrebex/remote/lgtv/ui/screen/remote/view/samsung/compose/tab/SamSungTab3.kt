/*
 * Lays out one tab of the Samsung remote as a column with two rows of four buttons, followed by a
 * trailing SpaceSame block. One button width is derived from the screen width and shared by every
 * box, so the colour keys and the row beneath them line up column by column. Each button receives
 * its RemoteKey together with the caller's onClick, which the tab passes on unchanged.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.samsung.compose.tab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.ratioSamSung
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.getWidthHeight4SamSung
import co.garrebex.remote.lgtv.ui.screen.remote.view.marginRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.paddingRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.samsung.compose.ButtonColorSamsung
import co.garrebex.remote.lgtv.ui.screen.remote.view.samsung.compose.ButtonSamsung
import co.garrebex.remote.lgtv.widget.getScreenWidth

/**
 * The tab holds no state of its own, and the same onClick callback is handed to all eight buttons.
 */
@Composable
fun SamsungTab3(onClick: (RemoteKey) -> Unit) {
    getScreenWidth()
    // Only the first element of the returned pair is used, and it sizes every Box below. Padding
    // is applied outside this width, so each box takes up the width plus its own padding.
    val width = getWidthHeight4SamSung(getScreenWidth()).first
    Column(
        modifier = Modifier
            .padding(horizontal = marginRemote)
    ) {
        // Color keys A-D
        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // The first box gets only end padding, the middle two get padding on both sides, and
            // the last gets only start padding. This puts 2 × paddingRemote between neighbouring
            // buttons and adds nothing at the row's outer edges beyond marginRemote.
            Row(horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .padding(end = paddingRemote)
                        .width(width)
                ) {
                    ButtonColorSamsung(RemoteKey.KEY_A, onClick = onClick)
                }
                Box(
                    modifier = Modifier
                        .padding(horizontal = paddingRemote)
                        .width(width)
                ) {
                    ButtonColorSamsung(RemoteKey.KEY_B, onClick = onClick)
                }
                Box(
                    modifier = Modifier
                        .padding(horizontal = paddingRemote)
                        .width(width)
                ) {
                    ButtonColorSamsung(RemoteKey.KEY_C, onClick = onClick)
                }
                Box(
                    modifier = Modifier
                        .padding(start = paddingRemote)
                        .width(width)
                ) {
                    ButtonColorSamsung(RemoteKey.KEY_D, onClick = onClick)
                }
            }
        }
        // The height is two paddings, matching the horizontal gap between adjacent buttons, so the
        // spacing is even in both directions.
        Spacer(modifier = Modifier.height(paddingRemote + paddingRemote))
        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // This row uses the same padding pattern and width as the colour row, so each button
            // here sits under the matching colour key.
            Row(horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .padding(end = paddingRemote)
                        .width(width)
                ) {
                    ButtonSamsung(RemoteKey.CH_LIST, onClick = onClick)
                }
                Box(
                    modifier = Modifier
                        .padding(horizontal = paddingRemote)
                        .width(width)
                ) {
                    ButtonSamsung(RemoteKey.INFO, onClick = onClick)
                }
                Box(
                    modifier = Modifier
                        .padding(horizontal = paddingRemote)
                        .width(width)
                ) {
                    ButtonSamsung(RemoteKey.SOURCE, onClick = onClick)
                }
                Box(
                    modifier = Modifier
                        .padding(start = paddingRemote)
                        .width(width)
                ) {
                    // EMPTY still fills the fourth slot, which keeps four equal columns so this
                    // row stays aligned with the colour row.
                    ButtonSamsung(RemoteKey.EMPTY, onClick = onClick)
                }
            }
        }
        // SpaceSame receives the shared button width and ratioSamSung, so it is fed from the same
        // screen-width calculation as the buttons.
        SpaceSame(width, ratioSamSung)
    }
}
