/*
 * Draws one row of the subscription package list as a rounded pill card, with an optional trial
 * caption above it and an optional discount badge over its top-right edge. The caller builds the
 * class with the full package list, a Context for the display strings and a press callback, then
 * calls invoke for each list position. invoke reads the package at that position and derives two
 * remembered flags. These flags decide which caption and badge appear and how the vertical spacing
 * is split. Tapping the pill passes its package back through the callback.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.view

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.LazyItemScope
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.subscription.SubscriptionPackage
import co.garrebex.remote.lgtv.util.TextAutoScale
import co.garrebex.remote.lgtv.widget.clickableSingle

internal class SubscriptionPackageItem(
    private val items: List<SubscriptionPackage>,
    private val context: Context,
    private val onPressed: (SubscriptionPackage) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, position: Int) {
        // position must be a valid index into items; an out-of-range value throws here.
        val item = items[position]
        val remotePackage = item.remotePackage

        // True only when the package is flagged as discounted and also carries a positive
        // discount; for example, a flag of true with a discount of 0 or null gives false. Keyed on
        // item, so a different package at this position recomputes it.
        val hasDiscount by remember(item) {
            mutableStateOf(
                if (!item.hasDiscount) false
                else remotePackage?.discount != null && remotePackage.discount > 0
            )
        }

        // Keyed on the trial text so the flag follows changes to it; any non-null text shows the
        // caption.
        val isTrialVisible by remember(remotePackage?.trialText) {
            mutableStateOf(remotePackage?.trialText != null)
        }

        Column {
            if (isTrialVisible) {
                // Only the first row puts a 12dp gap under its caption; later rows add no gap
                // there.
                Text(
                    modifier = Modifier
                        .padding(bottom = if (position == 0) 12.dp else 0.dp)
                        .fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(
                        textAlign = TextAlign.Center,
                        color = Color(0xFFC2C2C2),
                        fontSize = 14.sp,
                        lineHeight = 16.71.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.inter)),
                        letterSpacing = 1.sp
                    ),
                    text = item.displayTrialName(context)
                )
            }

            // Top gap between rows: the first row gets none, and the others get 12dp, or 6dp when
            // a badge shows. The inner card then adds its own 6dp, so discounted rows still sit
            // 12dp apart (6 + 6). That extra space lets the badge, aligned to the top of this
            // outer Box, overlap the card's upper edge.
            Box(
                modifier = Modifier
                    .padding(top = if (position == 0) 0.dp else if (hasDiscount) 6.dp else 12.dp)
            ) {
                // Highlighted packages get a gradient background and a tinted border
                Box(
                    modifier = Modifier
                        .padding(top = if (hasDiscount) 6.dp else 0.dp)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            brush = if (remotePackage?.isHighlighted == true) {
                                Brush.linearGradient(
                                    listOf(
                                        Color(0xFF6E1E2A),
                                        Color(0xFF010101)
                                    )
                                )
                            } else {
                                // Non-highlighted cards use the same translucent color at both
                                // ends, giving a flat fill through the same brush parameter.
                                Brush.linearGradient(
                                    listOf(
                                        Color(0x1AF1F2F6),
                                        Color(0x1AF1F2F6)
                                    )
                                )
                            },
                            shape = RoundedCornerShape(100.dp)
                        )
                        .border(
                            1.dp,
                            if (remotePackage?.isHighlighted == true) Color(0x80FFBEBE) else Color(0x33FFFFFF),
                            RoundedCornerShape(100.dp)
                        )
                        .clip(RoundedCornerShape(100.dp))
                        .clickableSingle {
                            // Background, border and clip come before the click modifier, so its
                            // press indication is drawn inside the rounded shape. The inner
                            // padding comes after it, so taps on the padded area count as presses
                            // too.
                            onPressed.invoke(item)
                        }
                        .padding(
                            horizontal = 24.dp,
                            vertical = if (remotePackage?.subName != null) 10.dp else 19.5.dp
                        )
                ) {
                    // Vertical padding above is 10dp when a sub name is non-null and 19.5dp
                    // otherwise, so a card without a second line gets more padding instead. Note
                    // that padding checks only for null, while the subtitle below is shown only
                    // when non-empty.
                    Column(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Visibility depends on the raw remote name being non-empty, while the
                        // shown text comes from displayName.
                        if (!remotePackage?.name.isNullOrEmpty()) {
                            TextAutoScale(
                                text = item.displayName(context),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = FontFamily(Font(R.font.inter_bold)),
                                    lineHeight = 19.36.sp,
                                    letterSpacing = 1.84.sp
                                ),
                                maxLines = 1
                            )
                        }

                        // Same check for the subtitle; unlike the name, no maxLines is passed to
                        // TextAutoScale here.
                        if (!remotePackage?.subName.isNullOrEmpty()) {
                            TextAutoScale(
                                text = item.displayDesc(context),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = FontFamily(Font(R.font.inter)),
                                    lineHeight = 14.52.sp,
                                    letterSpacing = 1.84.sp
                                )
                            )
                        }
                    }
                }

                // hasDiscount already ensures a positive discount; let only unwraps it as a
                // non-null value.
                if (hasDiscount) {
                    remotePackage?.discount?.let { discount ->
                        Box(
                            modifier = Modifier
                                .padding(end = 28.dp)
                                .align(Alignment.TopEnd)
                                .background(
                                    color = Color(0xFF48BD79),
                                    shape = RoundedCornerShape(6.dp),
                                )
                        ) {
                            // The badge text is the save_percentage resource formatted with the
                            // discount as both format arguments, followed by a literal percent
                            // sign.
                            Text(
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = FontFamily(Font(R.font.inter_bold)),
                                    lineHeight = 16.sp
                                ),
                                text = stringResource(
                                    R.string.save_percentage,
                                    discount,
                                    discount
                                ) + "%",
                            )
                        }
                    }
                }
            }
        }
    }
}
