/*
 * Builds the Glance app-widget pieces of a remote control: empty spacer boxes, a direction pad, an
 * up/down rocker and single key buttons. Each piece stacks a drawable background inside a Box and
 * places clickable icons or transparent boxes on top of it. The functions hold no state; a click
 * just calls the lambda the caller passed in. DirectionWidget is assembled from ItemDirection hit
 * zones, and ButtonWidget hands its own RemoteKey back to the caller on click.
 */
package co.garrebex.remote.lgtv.remotewidget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.size
import androidx.glance.layout.width
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.res.AppDimens
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent

@Composable
fun VSpacingWidget(height: Dp = AppDimens.regularSpacing) {
    // The value given here sets only the width of an empty box.
    Box(modifier = GlanceModifier.width(height)) {}
}

@Composable
fun HSpacingWidget(width: Dp = AppDimens.regularSpacing) {
    // The value given here sets only the height of an empty box.
    Box(modifier = GlanceModifier.height(width)) {}
}

@Composable
fun DirectionWidget(
    left: () -> Unit,
    right: () -> Unit,
    bottom: () -> Unit,
    top: () -> Unit,
    enter: () -> Unit,
) {
    val widthItem = 30
    val heightItem = 80
    Box(
        modifier = GlanceModifier
            .height(120.dp)
            .width(120.dp)
            .background(ColorTransparent),
        contentAlignment = Alignment.Center
    ) {
        // The pad's visible arrows come only from this drawable; the ItemDirection boxes below are
        // transparent tap zones over it.
        Image(
            provider = ImageProvider(R.drawable.bg_direction_widget),
            contentDescription = ""
        )

        Column(
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ItemDirection takes height first, so the top zone is 30dp tall and 60dp wide; with
            // the 55dp row and the 30dp bottom zone, the column is 115dp inside the 120dp box.
            ItemDirection(widthItem, 60, { top.invoke() })

            Row(
                modifier = GlanceModifier.width(120.dp).height(55.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ItemDirection(heightItem, widthItem, { left.invoke() })

                HSpacingWidget(5.dp)

                // The centre enter zone is a 45dp square.
                ItemDirection(45, 45, { enter.invoke() })

                HSpacingWidget(5.dp)

                ItemDirection(heightItem, widthItem, { right.invoke() })
            }

            ItemDirection(widthItem, 60, { bottom.invoke() })
        }
    }
}

@Composable
fun VolButton(
    background: Int,
    upIcon: Int,
    downIcon: Int,
    onClickUp: () -> Unit,
    onClickDown: () -> Unit,
) {
    Box(
        modifier = GlanceModifier
            .width(46.dp)
            .height(130.dp)
            .background(ColorTransparent)
    ) {
        Image(
            provider = ImageProvider(background),
            contentDescription = "background"
        )

        // 18dp icon + 70dp spacer + 18dp icon = 106dp, so centring in the 130dp box leaves 12dp
        // above and below.
        Column(
            modifier = GlanceModifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                provider = ImageProvider(upIcon),
                contentDescription = "up_icon",
                modifier = GlanceModifier.size(18.dp).clickable { onClickUp.invoke() }
            )

            HSpacingWidget(70.dp)

            Image(
                provider = ImageProvider(downIcon),
                contentDescription = "down_icon",
                modifier = GlanceModifier.size(18.dp).clickable { onClickDown.invoke() }
            )
        }
    }
}

@Composable
fun ItemDirection(
    height: Int,
    width: Int,
    onClick: () -> Unit
) {
    // Draws nothing and only catches taps, so it depends on an image behind it to show where to
    // press.
    Box(
        modifier = GlanceModifier
            .width(width.dp)
            .height(height.dp)
            .background(ColorTransparent)
            .clickable { onClick.invoke() }
    ) {}
}

@Composable
fun ButtonWidget(
    remoteKey: RemoteKey,
    isRound: Boolean = false,
    size: Int = 46,
    isButtonApp: Boolean = false,
    onClick: (RemoteKey) -> Unit,
) {
    Box(
        modifier = GlanceModifier.width(size.dp),
        contentAlignment = Alignment.Center
    ) {
        // isRound is checked first, so a round button gets the round background even when
        // isButtonApp is true.
        val bgRes = if (isRound) {
            R.drawable.bg_button_round
        } else if (!isButtonApp) {
            R.drawable.bg_button_on
        } else {
            R.drawable.bg_button_app_widget
        }

        // FillBounds stretches the background to the box; only the width is fixed here, so the
        // height comes from the content.
        Image(
            provider = ImageProvider(bgRes),
            contentDescription = "background",
            contentScale = ContentScale.FillBounds
        )

        // Only this 20dp icon is clickable, not the whole background, and the click returns the
        // same remoteKey to the caller.
        Image(
            provider = ImageProvider(remoteKey.res),
            contentDescription = remoteKey.name,
            modifier = GlanceModifier.size(20.dp).clickable { onClick.invoke(remoteKey) }
        )
    }
}
