/*
 * Builds the number pad from a fixed list of key rows. Each key is drawn through NumberKey with a
 * shared width and a per-column padding, and the column ends with SpaceSame. Taps go straight to
 * onClick; the tab sends nothing itself.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.samsung.compose.tab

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
import androidx.compose.ui.unit.Dp
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.getWidthHeight4SamSung
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.ratioSamSung
import co.garrebex.remote.lgtv.ui.screen.remote.view.marginRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.paddingRemote
import co.garrebex.remote.lgtv.ui.screen.remote.view.samsung.compose.ButtonSamsung
import co.garrebex.remote.lgtv.ui.screen.remote.view.samsung.compose.ButtonTextSamsung
import co.garrebex.remote.lgtv.widget.getScreenWidth

/**
 * The number pad: three rows of four equal-width keys (1-8, then 9, 0, TTX/MIX and PRE-CH), laid
 * out like SamsungTab1 and SamsungTab3, passing the tapped RemoteKey to onClick.
 */
@Composable
fun SamsungTab2(onClick: (RemoteKey) -> Unit) {
    // Only the width of the pair is used here; each key's height comes from ratioSamSung.
    val width = getWidthHeight4SamSung(getScreenWidth()).first
    val rows = listOf(
        listOf(RemoteKey.KEY_1, RemoteKey.KEY_2, RemoteKey.KEY_3, RemoteKey.KEY_4),
        listOf(RemoteKey.KEY_5, RemoteKey.KEY_6, RemoteKey.KEY_7, RemoteKey.KEY_8),
        listOf(RemoteKey.KEY_9, RemoteKey.KEY_0, RemoteKey.TTX, RemoteKey.PRE_CH)
    )
    Column(
        modifier = Modifier
            .padding(horizontal = marginRemote)
    ) {
        // The spacer goes only between rows, never above the first.
        rows.forEachIndexed { index, keys ->
            if (index > 0) {
                Spacer(modifier = Modifier.height(paddingRemote * 2))
            }
            Row(modifier = Modifier.fillMaxWidth()) {
                keys.forEachIndexed { column, key ->
                    // Outer keys pad their inner side only, so columns match SamsungTab3's.
                    val padding = when (column) {
                        // The first column is checked before lastIndex, so a one-key row would
                        // take the first-column padding.
                        0 -> Modifier.padding(end = paddingRemote)
                        keys.lastIndex -> Modifier.padding(start = paddingRemote)
                        else -> Modifier.padding(horizontal = paddingRemote)
                    }
                    // Every key in the pad shares the same width, so the columns line up from row
                    // to row.
                    NumberKey(key, width, padding, onClick)
                }
            }
        }
        // The trailing space is sized from the same width and ratio as the keys.
        SpaceSame(width, ratioSamSung)
    }
}

@Composable
private fun NumberKey(key: RemoteKey, width: Dp, padding: Modifier, onClick: (RemoteKey) -> Unit) {
    // Padding comes before width in the chain, so the key area stays exactly width wide and the
    // padding is added outside it.
    Box(modifier = padding.width(width)) {
        // The button fills the box's width, and aspectRatio derives its height as width divided by
        // ratioSamSung.
        val modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(ratioSamSung)
        // TTX/MIX and PRE-CH carry icons; the digits carry their label as a string resource.
        if (key == RemoteKey.TTX || key == RemoteKey.PRE_CH) {
            ButtonSamsung(key, modifier, onClick)
        } else {
            ButtonTextSamsung(key, modifier, onClick)
        }
    }
}
