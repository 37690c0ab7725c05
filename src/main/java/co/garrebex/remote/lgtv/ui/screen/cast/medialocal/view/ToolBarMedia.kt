/*
 * Draws two top bars for the local-media cast screens, each a full-width row with a rounded back
 * button on the left, a centred title and a right-hand slot. Both handle a back click the same
 * way: a supplied onBack callback runs; otherwise the NavController pops its back stack.
 * ToolBarCast shows a plain title with a string-resource fallback. ToolBarMedia makes its title,
 * gap and arrow all call onShowAlbum, and turns the arrow to match the expanded flag passed in by
 * the caller.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color86B
import co.garrebex.remote.lgtv.ui.theme.ColorC1D
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.clickableSingle
import androidx.navigation.NavController

/**
 * The title may be null, in which case the text comes from R.string.all_photo, so callers that
 * pass null get that default label.
 */
@Composable
fun ToolBarCast(
    navController: NavController? = null,
    title: String?,
    onBack: (() -> Unit)? = null
) {
    // With SpaceBetween and a weighted middle column, the column takes all the width left after
    // the two 32 dp side boxes and the 20 dp padding on each side.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(ColorC1D, RoundedCornerShape(12.dp))
                .clickableSingle {
                    // onBack is checked first, so when both are given the NavController is never
                    // popped; when neither is given the click does nothing.
                    if (onBack != null) {
                        onBack()
                    } else if (navController != null) {
                        navController.popBackStack()
                    }
                }
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = "icon back",
                tint = ColorWhite,
                modifier = Modifier
                    .size(12.dp)
                    .align(Alignment.Center)
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                title ?: stringResource(id = R.string.all_photo),
                style = AppTextStyle.typography.h1.copy(
                    fontSize = 18.sp,
                    color = Color86B
                ),
            )
        }
        // Same size as the back button so the title stays centered
        Box(modifier = Modifier.size(32.dp))
    }
}

/**
 * The caller holds the expanded flag; this bar only shows it through the arrow and reports taps
 * through onShowAlbum, so the caller must flip the flag for the arrow to turn.
 */
@Composable
fun ToolBarMedia(
    navController: NavController? = null,
    title: String,
    expanded: Boolean,
    onShowAlbum: () -> Unit,
    onBack: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(ColorC1D, RoundedCornerShape(12.dp))
                .clickableSingle {
                    if (onBack != null) {
                        onBack()
                    } else if (navController != null) {
                        navController.popBackStack()
                    }
                }
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = "icon back",
                tint = ColorWhite,
                modifier = Modifier
                    .size(12.dp)
                    .align(Alignment.Center)
            )
        }

        // Title, gap and arrow each have their own click modifier that calls onShowAlbum; the Row
        // itself has no click handler, so taps in the empty margins around the centred group do
        // nothing.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                title,
                style = AppTextStyle.typography.h1.copy(
                    fontSize = 18.sp,
                    color = ColorWhite
                ),
                modifier = Modifier.clickableSingle {
                    onShowAlbum()
                }
            )
            // The 8 dp spacer is clickable too, so a tap that lands between the title and the
            // arrow still calls onShowAlbum.
            Spacer(modifier = Modifier.width(8.dp).clickableSingle { onShowAlbum() })
            // rotate comes after size and the click modifier and changes only the drawing: when
            // expanded is true the down icon is turned 180 degrees, and when false it is drawn as
            // is, while the 12 dp tap area stays the same.
            Icon(
                painter = painterResource(id = R.drawable.ic_down),
                contentDescription = "Down",
                tint = ColorWhite,
                modifier = Modifier
                    .size(12.dp)
                    .clickableSingle { onShowAlbum() }
                    .rotate(if (expanded) 180f else 0f)
            )
        }
        // The right-hand slot is a caption Text rather than the fixed 32 dp box used in
        // ToolBarCast, so its width comes from its text and style, and the title group's centring
        // depends on that width.
        Text(
            "",
            style = AppTextStyle.typography.caption.copy(
                fontSize = 14.sp,
                color = ColorWhite.copy(alpha = 0.6f)
            )
        )
    }
}
