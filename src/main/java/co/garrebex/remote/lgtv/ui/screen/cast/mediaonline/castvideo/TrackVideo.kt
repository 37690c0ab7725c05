/*
 * Builds a video casting panel: a preview box that shows a remote thumbnail or a local video
 * thumbnail, with elapsed and total time labels and a seek slider laid over its bottom edge,
 * followed by the playback action row. UIVideoCast passes the same position, duration and
 * stateInfo to TimeLineTrack and TrackVideo. Both therefore show zero values whenever stateInfo is
 * null or its isFinish is true. Slider drags are reported as SeekingInfo through onTrackChange,
 * and the slider holds its own local position until the next position update arrives.
 * formatTimeMilliSeconds turns milliseconds into mm:ss or hh:mm:ss text.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.mediaaction.UIActionImageCast
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color465
import co.garrebex.remote.lgtv.ui.theme.Color7FC
import co.garrebex.remote.lgtv.ui.theme.ColorB9A
import co.garrebex.remote.lgtv.ui.theme.ColorC1D
import co.garrebex.remote.lgtv.util.LoadImageFromUrl
import co.garrebex.remote.lgtv.util.LoadThumbnailVideo

@Composable
fun BoxScope.TimeLineTrack(
    positionMilli: Long?,
    durationMilli: Long?,
    stateInfo: Community.StateInfo?
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp, bottom = 12.dp)
            .align(Alignment.BottomCenter)
    ) {
        // When stateInfo is null or isFinish is true, null is passed and the label reads 00:00; an
        // isFinish of null counts as not finished.
        Text(
            text = formatTimeMilliSeconds(
                if (stateInfo != null && stateInfo.isFinish != true) {
                    positionMilli
                } else {
                    null
                }
            ),
            style = AppTextStyle.typography.caption.copy(color = ColorB9A, fontSize = 12.sp)
        )
        // The weighted spacer takes all the free width, pushing the duration label to the right
        // edge.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = formatTimeMilliSeconds(
                if (stateInfo != null && stateInfo.isFinish != true) {
                    durationMilli
                } else {
                    null
                }
            ),
            style = AppTextStyle.typography.caption.copy(color = ColorB9A, fontSize = 12.sp)
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BoxScope.TrackVideo(
    durationMilli: Long?,
    trackPositionMilli: Long?,
    stateInfo: Community.StateInfo?,
    onTrackChange: (seekingInfo: Community.SeekingInfo) -> Unit
) {
    // remember has no keys here, so this initial value is computed only once; later position
    // changes reach the slider through the LaunchedEffect below.
    val sliderPositionState = remember {
        mutableStateOf(
            if (stateInfo == null || stateInfo.isFinish == true || trackPositionMilli == null) 0f
            else trackPositionMilli.toFloat()
        )
    }
    val interactionSource = androidx.compose.foundation.interaction.MutableInteractionSource()
    val sliderColor = SliderDefaults.colors(
        thumbColor = Color7FC,
        activeTrackColor = Color7FC,
        activeTickColor = Color7FC,
        inactiveTrackColor = Color465,
        inactiveTickColor = Color465
    )

    // Re-syncs the thumb each time the incoming position changes, replacing any locally dragged
    // value; a null position resets it to 0. Unlike the initial value, this step does not check
    // stateInfo.
    LaunchedEffect(key1 = trackPositionMilli) {
        sliderPositionState.value = trackPositionMilli?.toFloat() ?: 0f
    }
    // valueRange collapses to 0..0 when stateInfo is null, playback is finished or the duration is
    // null, which pins the thumb at the start. onValueChange runs on every drag step, so one drag
    // can call onTrackChange many times, each with durationMilli and the new value truncated to
    // whole milliseconds.
    Slider(
        value = sliderPositionState.value,
        onValueChange = {
            onTrackChange(Community.SeekingInfo(durationMilli, it.toLong()))
            sliderPositionState.value = it
        },
        modifier = Modifier
            .height(16.dp)
            .align(Alignment.BottomCenter),
        valueRange = 0f..(if (stateInfo == null || stateInfo.isFinish == true || durationMilli == null) 0f else durationMilli.toFloat()),
        interactionSource = interactionSource,
        thumb = {
            SliderDefaults.Thumb(
                interactionSource = interactionSource,
                modifier = Modifier.align(Alignment.Center),
                colors = sliderColor,
                thumbSize = DpSize(12.dp, 12.dp)
            )
        },
        track = {
            SliderDefaults.Track(sliderState = it, colors = sliderColor)
        }
    )
}

@Composable
fun UIVideoCast(
    urlThumbnail: String? = null,
    contentUri: Uri? = null,
    stateInfo: Community.StateInfo?,
    positionMilli: Long,
    durationMilli: Long,
    onPlay: () -> Unit,
    onAutoPlay: () -> Unit,
    onNext: () -> Unit,
    onPrevious: () -> Unit,
    enablePrevious: Boolean,
    enableNext: Boolean,
    isAutoPlay: Boolean,
    onVolume: () -> Unit,
    onTrackChange: (Community.SeekingInfo) -> Unit
) {

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // An aspect ratio of 1.78 is roughly 16:9. As a Box, it lets the time labels and slider
        // overlay the thumbnail at its bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.78f)
                .background(ColorC1D)
        ) {
            // urlThumbnail wins over contentUri; when both are null, only the background colour
            // shows.
            when {
                urlThumbnail != null -> {
                    LoadImageFromUrl(
                        urlThumbnail,
                        Modifier
                            .clip(RectangleShape)
                            .fillMaxSize()
                    )
                }

                contentUri != null -> {
                    LoadThumbnailVideo(
                        contentUri,
                        Modifier.align(Alignment.Center)
                    )
                }
            }

            // Children drawn later sit on top, so the slider is drawn over the time labels. Both
            // are aligned to BottomCenter, and the labels are lifted 12dp by their bottom padding.
            TimeLineTrack(positionMilli, durationMilli, stateInfo)
            TrackVideo(durationMilli, positionMilli, stateInfo, onTrackChange)
        }

        UIActionImageCast(
            onAutoPlay = onAutoPlay,
            onPrevious = onPrevious,
            onPlay = onPlay,
            onNext = onNext,
            isPreviousEnabled = enablePrevious,
            isNextEnabled = enableNext,
            isAutoPlay = isAutoPlay,
            stateInfo = stateInfo,
            onVolume = onVolume,
        )
    }
}


/**
 * Null gives "00:00". Integer division drops leftover milliseconds. Example: 3,725,000 ms gives
 * totalSeconds 3725, hours 1, minutes 2 and seconds 5, so "01:02:05"; 65,000 ms gives "01:05",
 * with the hour field left out below one hour.
 */
fun formatTimeMilliSeconds(milliSeconds: Long?): String {
    if (milliSeconds == null) {
        return String.format(
            "%02d:%02d",
            0,
            0
        )
    }

    val totalSeconds = milliSeconds / 1000
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60

    return if (hours > 0) {
        String.format(
            "%02d:%02d:%02d",
            hours,
            minutes,
            seconds
        )
    } else {
        String.format(
            "%02d:%02d",
            minutes,
            seconds
        )
    }
}
/**
 * Converts seconds to milliseconds and reuses the millisecond formatter; a null input stays null
 * and so gives "00:00".
 */
fun formatTimeSeconds(seconds: Long?): String {
    return formatTimeMilliSeconds(seconds?.times(1000))
}
