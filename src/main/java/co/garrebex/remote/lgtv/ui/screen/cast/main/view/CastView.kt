/*
 * Builds the Compose pieces of the cast screen: tappable function tiles laid out in a row, and a
 * compact player bar for the media being cast. ItemCastFunction draws one tile from a FunctionData
 * and passes that same item back to the caller when tapped. MediaCast draws the bar. AvatarCast
 * supplies the bar's thumbnail, and the bar's only state of its own is the remembered title.
 * Playback state comes in from the caller as two booleans plus an optional Community.StateInfo,
 * and every tap is handed back through a callback rather than handled here.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.net.Uri
import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.cast.CastType
import co.garrebex.remote.lgtv.data.cast.FunctionData
import co.garrebex.remote.lgtv.data.model.media.LocalMedia
import co.garrebex.remote.lgtv.data.model.media.MediaType
import co.garrebex.remote.lgtv.ui.res.AppDimens
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color009
import co.garrebex.remote.lgtv.ui.theme.Color959
import co.garrebex.remote.lgtv.ui.theme.ColorB9A
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.util.LoadImageFromUri
import co.garrebex.remote.lgtv.util.LoadThumbnailAudioFromUrl
import co.garrebex.remote.lgtv.util.LoadThumbnailVideo
import co.garrebex.remote.lgtv.util.file.FileUtil
import co.garrebex.remote.lgtv.widget.clickableSingle
import co.garrebex.remote.lgtv.widget.gradientBackground

/**
 * Picks the thumbnail loader by media type, always at 44dp. When media is null, or its type is not
 * one of the three listed, nothing is drawn and the bar's title moves to the left edge.
 */
@Composable
private fun AvatarCast(media: LocalMedia?) {
    val modifier = Modifier.size(44.dp)
    when (media?.mediaType) {
        MediaType.VIDEO -> LoadThumbnailVideo(media.contentUri, modifier)
        MediaType.IMAGE -> LoadImageFromUri(modifier, media.contentUri)
        // Audio uses the media's thumbnail field rather than its content URI, with audio_default
        // as the placeholder.
        MediaType.AUDIO -> LoadThumbnailAudioFromUrl(
            media.thumbnail,
            modifier,
            placeholder = R.drawable.audio_default
        )
        else -> {}
    }
}

/**
 * Declared on RowScope so the tile can claim a weight share of its parent Row. Here isVip is the
 * user's status, while item.isVip marks the function itself as premium.
 */
@Composable
fun RowScope.ItemCastFunction(
    colorGradientBg: List<Color>,
    colorGradientBorder: List<Color>,
    item: FunctionData,
    onClickFunction: (FunctionData) -> Unit,
    isVip: Boolean
) {
    // A SIGNATURE tile gets weight 2.09 and every other tile gets 1. For example, one signature
    // tile beside one normal tile splits the row about 68% to 32% (2.09 / 3.09). Clip is applied
    // before the gradient background, so that background is drawn with the rounded 16dp corners.
    // The border reuses the same shape.
    Box(
        modifier = Modifier
            .weight(if (item.type == CastType.SIGNATURE) 2.09f else 1f)
            .clip(RoundedCornerShape(16.dp))
            .clickableSingle { onClickFunction.invoke(item) }
            .gradientBackground(colorGradientBg, -45f)
            .border(
                width = 1.dp,
                brush = Brush.linearGradient(colors = colorGradientBorder),
                shape = RoundedCornerShape(16.dp),
            ),
    ) {
        // fillMaxSize lets the centered arrangement place the icon and text in the middle of
        // whatever height the tile ends up with.
        Column(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(item.res),
                contentDescription = stringResource(item.title),
                modifier = Modifier.size(44.dp)
            )
            // The title wraps to at most two lines and ends with an ellipsis beyond that.
            Text(
                text = stringResource(item.title),
                modifier = Modifier
                    .padding(top = 8.dp)
                    .wrapContentHeight(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
                maxLines = 2,
                style = TextStyle(
                    color = Color(0xFF8C8C8C),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily(Font(R.font.inter)),
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                ),
            )
            // subTitle is an optional string resource id, and no subtitle row is drawn when it is
            // null. With softWrap false, the text stays on one line despite maxLines 2. Because no
            // overflow is set, long text is clipped rather than ellipsized.
            item.subTitle?.let {
                Text(
                    text = stringResource(it),
                    modifier = Modifier.padding(top = 2.dp),
                    textAlign = TextAlign.Center,
                    softWrap = false,
                    maxLines = 2,
                    style = AppTextStyle.typography.subtitle1.copy(
                        color = Color959,
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                    ),
                )
            }
        }
        // The crown appears only for a premium function when the user is not VIP. It is laid over
        // the Column in the tile's top-end corner.
        if (item.isVip && !isVip) {
            Image(
                painter = painterResource(R.drawable.ic_crown),
                contentDescription = "crown",
                modifier = Modifier
                    .padding(top = 8.dp, end = 8.dp)
                    .size(16.dp)
                    .align(Alignment.TopEnd)
            )
        }
    }
}


/**
 * Tapping anywhere on the 60dp bar calls onOpenCast. isFinish gates the previous button, isPlaying
 * gates the next button, and info alone picks the play or pause glyph, so these can disagree if
 * the caller's values diverge.
 */
@Composable
fun MediaCast(
    media: LocalMedia?,
    isPlaying: Boolean,
    isFinish: Boolean,
    info: Community.StateInfo?,
    onClose: () -> Unit,
    onNext: () -> Unit,
    onPrevious: () -> Unit,
    onPlay: () -> Unit,
    onOpenCast: () -> Unit
) {
    // The context is needed only by the file-name fallback for the title.
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .padding(bottom = AppDimens.regularSpacing)
            .fillMaxWidth()
            .height(60.dp)
            .background(Color009)
            .clickableSingle { onOpenCast() }
    ) {
        // This icon is declared before the Row, so it is drawn beneath it. It is a 22dp icon
        // pinned to the bar's top-end corner, and tapping it calls onClose.
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "ic_close",
            modifier = Modifier
                .size(22.dp)
                .align(Alignment.TopEnd)
                .clickableSingle { onClose() },
            tint = ColorB9A
        )

        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AvatarCast(media)

            // Keyed on media, so the title is recomputed only when a different media arrives. An
            // explicit media title wins. Otherwise the name is read from the content URI, and
            // Uri.EMPTY is passed when media is null.
            var title by remember(media) {
                mutableStateOf(
                    media?.title ?: FileUtil.nameFromUri(
                        context,
                        media?.contentUri ?: Uri.EMPTY
                    )
                )
            }
            // weight(1f) gives the title all width left over by the fixed-size controls, and it is
            // cut to one ellipsized line.
            Text(
                text = title,
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTextStyle.typography.caption.copy(
                    color = ColorWhite,
                    fontSize = 12.sp
                )
            )

            // isFinish is passed to clickableSingle and also switches the tint: ColorC67 when
            // true, white when false.
            Icon(
                painter = painterResource(R.drawable.ic_previous),
                contentDescription = "ic_previous",
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .size(24.dp)
                    .clickableSingle(isFinish) { onPrevious() },
                tint = if (isFinish) ColorC67 else ColorWhite
            )

            // Play is shown when nothing is playing or playback has finished
            val icon = if (info?.isFinish == true || info?.isPlaying != true) {
                R.drawable.ic_play_audio
            } else {
                R.drawable.ic_pause
            }

            // A null info counts as not playing, so it shows the play glyph. Only a non-null info
            // that is playing and not finished shows pause. The button itself has no enabling flag
            // and a fixed tint.
            Icon(
                painter = painterResource(icon),
                contentDescription = "ic_play",
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .size(24.dp)
                    .clickableSingle { onPlay() },
                tint = ColorC67
            )

            // This is gated on the isPlaying parameter, not on info.isPlaying, and its tint
            // follows the same flag.
            Icon(
                painter = painterResource(R.drawable.ic_next),
                contentDescription = "ic_next",
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .size(24.dp)
                    .clickableSingle(isPlaying) { onNext() },
                tint = if (isPlaying) ColorC67 else ColorWhite
            )
            // The Row's 4dp padding, this 12dp spacer and the icon's 12dp end padding place the
            // next glyph 28dp from the bar's right edge. That is clear of the 22dp close icon in
            // that corner.
            Spacer(Modifier.width(12.dp))
        }
    }
}
