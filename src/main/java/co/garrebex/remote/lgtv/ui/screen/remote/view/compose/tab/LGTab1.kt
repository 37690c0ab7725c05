/*
 * Builds one tab of the remote screen as two rows of buttons whose sizes all come from one base
 * button width derived from the screen width. The top row puts a tall volume control and a tall
 * channel control on either side of a column holding mute and a search/keyboard pair. The bottom
 * row holds previous, play, pause and next. Every button gets the same onClick, so each press
 * reaches the caller as a RemoteKey. TabButtonContainer fixes each slot's width, and
 * HorizontalButtonPair splits one slot between two buttons gated on the premium state.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose.tab

import androidx.compose.ui.unit.times
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.navigation.LocalPremiumState
import co.garrebex.remote.lgtv.ui.screen.remote.view.marginRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.paddingRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.ratioScreen
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.getWidthHeight
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component.ButtonCH
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component.ButtonRoku
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component.ButtonVol
import co.garrebex.remote.lgtv.widget.getScreenWidth

/**
 * Lays two buttons side by side, each with weight 1f, so they split equally whatever row width is
 * left after the spacer. Both are enabled only while the premium state read from LocalPremiumState
 * is true.
 */
@Composable
private fun HorizontalButtonPair(
    modifier: Modifier = Modifier,
    firstKey: RemoteKey,
    secondKey: RemoteKey,
    rowHeight: Dp,
    ratio: Float,
    onClick: (RemoteKey) -> Unit
) {
    val isPremiumUser by rememberUpdatedState(LocalPremiumState.current.isPremium)

    Row(
        modifier = modifier.height(rowHeight),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ButtonRoku(
            firstKey,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .aspectRatio(ratio),
            onClick = onClick,
            enabled = isPremiumUser
        )

        // With the container width (paddingRemote + width) * 2 used in LGTab1, this spacer leaves
        // exactly width for each button. For example, width 60.dp and paddingRemote 8.dp give a
        // 136.dp container; minus the 16.dp spacer that leaves 120.dp, split into 60.dp and 60.dp.
        Spacer(modifier = Modifier.width(paddingRemote * 2))

        ButtonRoku(
            remoteKey = secondKey,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .aspectRatio(ratio),
            onClick = onClick,
            enabled = isPremiumUser
        )
    }
}

/**
 * Gives its content a fixed width and centers it; no height is set, so the Box takes its height
 * from the content.
 */
@Composable
fun TabButtonContainer(
    width: Dp,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(modifier.width(width), contentAlignment = Alignment.Center) {
        content()
    }
}

@Composable
fun LGTab1(
    modifier: Modifier = Modifier,
    onClick: (RemoteKey) -> Unit
) {
    val screenWidth = getScreenWidth()
    // Only the second value of getWidthHeight is used, as the base width for every button.
    // remember has no key, so the value is computed on first composition and kept while LGTab1
    // stays composed.
    val (_, width) = remember { getWidthHeight(screenWidth.dp) }
    // Multiplying an Int by a Dp here relies on the imported times extension.
    val heightButtonForY = 2 * width
    // The side buttons span two rows: twice the width converted to height by the screen ratio,
    // plus the two gaps of paddingRemote between rows. The heightButtonForY / ratioScreen
    // term matches what aspectRatio gives for a button of width 2 * width.
    val heightTabButton = paddingRemote * 2 + heightButtonForY / ratioScreen

    Column(
        modifier = modifier.padding(horizontal = marginRemote)
    ) {
        // The two side containers have fixed width, and the middle column's weight(1f) takes the
        // width left after them and the two paddingRemote gaps.
        Row(horizontalArrangement = Arrangement.spacedBy(paddingRemote)) {
            TabButtonContainer(width) {
                ButtonVol(width = width, height = heightTabButton, onClick = onClick)
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // MUTE is always enabled, unlike the search/keyboard pair below it, which depends
                // on the premium state.
                TabButtonContainer(width) {
                    ButtonRoku(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(ratioScreen),
                        remoteKey = RemoteKey.MUTE,
                        onClick = onClick,
                        enabled = true
                    )
                }
                TabButtonContainer((paddingRemote + width) * 2) {
                    HorizontalButtonPair(
                        firstKey = RemoteKey.SEARCH,
                        secondKey = RemoteKey.KEYBOARD,
                        rowHeight = width,
                        ratio = ratioScreen,
                        onClick = onClick
                    )
                }
            }
            TabButtonContainer(width) {
                ButtonCH(width = width, height = heightTabButton, onClick = onClick)
            }
        }
        // SpaceBetween puts the first and last slots at the row edges and splits the leftover
        // width into three equal gaps between the four fixed-width slots.
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            TabButtonContainer(width) {
                // None of the four bottom-row buttons passes enabled, so ButtonRoku's default
                // value applies to each.
                ButtonRoku(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(ratioScreen),
                    remoteKey = RemoteKey.PREVIOUS,
                    onClick = onClick
                )
            }
            TabButtonContainer(width) {
                ButtonRoku(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(ratioScreen),
                    remoteKey = RemoteKey.ONLY_PLAY,
                    onClick = onClick
                )
            }
            TabButtonContainer(width) {
                ButtonRoku(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(ratioScreen),
                    remoteKey = RemoteKey.PAUSE,
                    onClick = onClick
                )
            }
            TabButtonContainer(width) {
                ButtonRoku(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(ratioScreen),
                    remoteKey = RemoteKey.NEXT,
                    onClick = onClick
                )
            }
        }
    }
}
