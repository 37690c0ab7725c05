/*
 * Lays out a remote-control tab of twelve equally sized buttons. The first row uses ButtonColorLG
 * for the four POINT_*_LG keys, and the next two rows use ButtonSamsung for eight other keys. The
 * single onClick callback is passed unchanged to every button, so the caller alone decides what
 * each RemoteKey triggers. One width value is computed once and shared by all twelve boxes, which
 * keeps columns aligned across rows.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.screen.remote.view.marginRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.paddingRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.ratioScreen
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.getWidthHeight
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component.ButtonColorLG
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component.ButtonSamsung
import co.garrebex.remote.lgtv.widget.getScreenWidth

// Emits three rows of four buttons each, separated by spacers; the caller provides the column.
@Composable
fun LGTab3(onClick: (RemoteKey) -> Unit) {
    // Only the second component of the pair is kept, and it is used as each box's width rather
    // than as a height. Because every box reads this same value, all buttons stay the same size
    // and every column lines up.
    val height = getWidthHeight(getScreenWidth().dp).second

    // The row has no fillMaxWidth or arrangement, so the boxes pack from the start. The row's
    // width is 4×height + 6×paddingRemote + 2×marginRemote. For example, with height 60dp,
    // paddingRemote 4dp and marginRemote 16dp, that is 240 + 24 + 32 = 296dp.
    Row(
        modifier = Modifier
            .padding(horizontal = marginRemote),
    ) {
        // The first box pads only its end and the last pads only its start, while the two middle
        // boxes pad both sides. The outer edges therefore stay flush with the row's margin, and
        // each gap between buttons is twice paddingRemote.
        Box(
            modifier = Modifier
                .padding(end = paddingRemote)
                .width(height),
            contentAlignment = Alignment.Center,
        ) {
            // fillMaxWidth takes the box width, and aspectRatio then derives the button height
            // from ratioScreen. As a result, width and ratio together fix the button size,
            // not the height.
            ButtonColorLG(
                RemoteKey.POINT_1_LG,
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick,
            )
        }
        // Padding comes before width in the chain, so it sits outside the box. This middle box
        // therefore takes height + 2×paddingRemote of the row.
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(height),
            contentAlignment = Alignment.Center,
        ) {
            // The modifier chain is identical in every slot. Giving one button a different chain
            // would break the equal sizing that the aligned columns rely on.
            ButtonColorLG(
                RemoteKey.POINT_2_LG,
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick,
            )
        }
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(height),
            contentAlignment = Alignment.Center,
        ) {
            ButtonColorLG(
                RemoteKey.POINT_3_LG,
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick,
            )
        }
        // The last box pads only its start. The row's trailing edge then ends exactly at the
        // marginRemote padding.
        Box(
            modifier = Modifier
                .padding(start = paddingRemote)
                .width(height),
            contentAlignment = Alignment.Center,
        ) {
            // POINT_4_LG completes the colour row, so the four POINT keys appear in order from
            // left to right.
            ButtonColorLG(
                RemoteKey.POINT_4_LG,
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick,
            )
        }
    }
    // The vertical gap equals twice paddingRemote, which matches the horizontal gap between
    // neighbouring buttons, so spacing is even in both directions.
    Spacer(
        modifier = Modifier
            .height(paddingRemote * 2)
    )

    // This row repeats the first row's padding pattern slot by slot, so its columns sit directly
    // under the POINT buttons. Changing padding in one row alone would shift its columns out of
    // line.
    Row(
        modifier = Modifier
            .padding(horizontal = marginRemote),
    ) {
        // Padding belongs to the slot position, not to the key. If keys are reordered, the
        // end-only, both-sides, both-sides, start-only pattern must stay in place.
        Box(
            modifier = Modifier
                .padding(end = paddingRemote)
                .width(height),
            contentAlignment = Alignment.Center,
        ) {
            // The button composable changes from ButtonColorLG to ButtonSamsung, but the modifier
            // chain stays the same, so the sizes still match the first row.
            ButtonSamsung(
                RemoteKey.INPUT,
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick,
            )
        }
        // This is a middle slot, so it pads both sides like the second box of the first row.
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(height),
            contentAlignment = Alignment.Center,
        ) {
            ButtonSamsung(
                RemoteKey.SMART,
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick,
            )
        }
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(height),
            contentAlignment = Alignment.Center,
        ) {
            ButtonSamsung(
                RemoteKey.APP,
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick,
            )
        }
        // This box pads only its start, matching the last slot of the other rows.
        Box(
            modifier = Modifier
                .padding(start = paddingRemote)
                .width(height),
            contentAlignment = Alignment.Center,
        ) {
            ButtonSamsung(
                RemoteKey.SETTING,
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick,
            )
        }
    }
    // This second spacer matches the first, so both vertical gaps are equal. No spacer follows the
    // third row, so any space below the tab is left to the caller.
    Spacer(
        modifier = Modifier
            .height(paddingRemote * 2)
    )
    // The third row uses the same four-slot pattern again, so all three rows end up with the same
    // width.
    Row(
        modifier = Modifier
            .padding(horizontal = marginRemote),
    ) {
        // This is the first slot, with end-only padding, so its left edge stays flush with the
        // margin like the rows above.
        Box(
            modifier = Modifier
                .padding(end = paddingRemote)
                .width(height),
            contentAlignment = Alignment.Center,
        ) {
            ButtonSamsung(
                RemoteKey.INFO,
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick,
            )
        }
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(height),
            contentAlignment = Alignment.Center,
        ) {
            ButtonSamsung(
                RemoteKey.D3,
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick,
            )
        }
        // This third slot keeps the both-sides padding, so GUIDE sits under APP and POINT_3_LG.
        Box(
            modifier = Modifier
                .padding(horizontal = paddingRemote)
                .width(height),
            contentAlignment = Alignment.Center,
        ) {
            ButtonSamsung(
                RemoteKey.GUIDE,
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick,
            )
        }
        Box(
            modifier = Modifier
                .padding(start = paddingRemote)
                .width(height),
            contentAlignment = Alignment.Center,
        ) {
            // WEB fills the last start-padded slot and is the final button of the tab.
            ButtonSamsung(
                RemoteKey.WEB,
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratioScreen),
                onClick,
            )
        }
    }
}
