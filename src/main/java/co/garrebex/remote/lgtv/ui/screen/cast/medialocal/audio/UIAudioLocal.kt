/*
 * Builds the Compose screens for local audio: a browse list and a now-playing cast panel.
 * UIAudioLocal lays out one lazy column in this order: a music header, at most MAX_AUDIO rows
 * drawn by ItemAudio, an album header, at most MAX_ALBUM album tiles, and a closing spacer. Every
 * tap is reported upward through callbacks. UICastAudio shows the current media, its artwork URL
 * built by KtorSever, the seek track and timeline, and the transport and list/volume controls.
 * Neither composable calls remember, so everything they display comes from the parameters the
 * caller passes on each recomposition.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.model.media.Album
import co.garrebex.remote.lgtv.data.model.media.LocalMedia
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.mediaaction.UIActionAudioCast
import co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo.TimeLineTrack
import co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo.TrackVideo
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color86B
import co.garrebex.remote.lgtv.ui.theme.ColorB95
import co.garrebex.remote.lgtv.ui.theme.ColorB9A
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.util.LoadThumbnailAudioFromUrl
import co.garrebex.remote.lgtv.util.server.KtorSever
import co.garrebex.remote.lgtv.widget.clickableSingle
import co.garrebex.remote.lgtv.widget.gridItems

/**
 * Limits the album preview. A list of ten albums shows only its first six.
 */
private const val MAX_ALBUM = 6

/**
 * Limits the audio preview. A list of seven shows indices 0 to 3, and a list of three shows all
 * three.
 */
private const val MAX_AUDIO = 4

/**
 * Draws one track row: thumbnail, title and artist, and a play badge. Tapping anywhere on the row
 * passes the same localMedia back through onClick. A null title or artist renders as empty text.
 */
@Composable
fun ItemAudio(localMedia: LocalMedia, onClick: (LocalMedia) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clickableSingle { onClick(localMedia) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The artwork URL is taken straight from localMedia.thumbnail, with audio_default as the
        // placeholder. It is clipped to a 60dp rounded square.
        LoadThumbnailAudioFromUrl(
            url = localMedia.thumbnail,
            modifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(8.dp)),
            placeholder = R.drawable.audio_default
        )
        // weight(1f) gives the text column all the width left over, so the badge stays at the
        // right edge however long the title is.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(12.dp, 0.dp)
        ) {
            Text(
                text = localMedia.title ?: "",
                style = AppTextStyle.typography.h2.copy(color = Color86B, fontSize = 16.sp)
            )
            Text(
                text = localMedia.artist ?: "",
                modifier = Modifier.padding(top = 8.dp),
                style = AppTextStyle.typography.caption.copy(color = ColorB95, fontSize = 12.sp)
            )
        }
        // The badge has no click handler of its own. Taps on it are handled by the Row's
        // clickableSingle.
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(ColorB9A, CircleShape)
                .padding(6.dp)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_play_audio),
                contentDescription = "icon_play",
                modifier = Modifier.align(Alignment.Center),
                tint = ColorWhite
            )
        }
    }
}

/**
 * scrollState comes from the caller, so the caller owns the list's scroll position. Both lists may
 * be null.
 */
@Composable
fun UIAudioLocal(
    audios: List<LocalMedia>?,
    albums: List<Album>?,
    scrollState: LazyListState,
    onSeeAllAudios: () -> Unit,
    onSeeAllAlbums: () -> Unit,
    onAudioItem: (LocalMedia, Int) -> Unit,
    onAlbumItem: (Album) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .padding(20.dp),
        state = scrollState
    ) {
        // This header is emitted even when audios is null or empty, and its see-all text stays
        // tappable in that case.
        item {
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.music),
                        modifier = Modifier.weight(1f),
                        style = AppTextStyle.typography.h2.copy(color = Color86B, fontSize = 24.sp)
                    )

                    Text(text = stringResource(id = R.string.see_all),
                        style = AppTextStyle.typography.caption.copy(color = ColorC67, fontSize = 16.sp),
                        modifier = Modifier.clickableSingle {
                            onSeeAllAudios.invoke()
                        })
                }
            }
        }

        // isNullOrEmpty smart-casts audios to non-null, so audios[index] below needs no null
        // check.
        if (!audios.isNullOrEmpty()) {
            // Same as min(audios.size, MAX_AUDIO). With 10 audios this gives 4.
            val maxIndex = if (audios.size <= MAX_AUDIO) audios.size else MAX_AUDIO

            // Keys are the position strings "0" to "3", so a key names a slot, not a track.
            // Because the preview is a prefix of audios, the index given to onAudioItem is also
            // the track's position in the full list.
            items(count = maxIndex, key = { index ->
                index.toString()
            }) { index ->
                ItemAudio(audios[index], onClick = {
                    onAudioItem.invoke(it, index)
                })
            }
        }

        // The album header is emitted whether or not albums has entries. Its top padding separates
        // it from the last audio row.
        item {
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp, bottom = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.album),
                        modifier = Modifier.weight(1f),
                        style = AppTextStyle.typography.h2.copy(color = Color86B, fontSize = 24.sp)
                    )

                    Text(text = stringResource(id = R.string.see_all),
                        style = AppTextStyle.typography.caption.copy(color = ColorC67, fontSize = 16.sp),
                        modifier = Modifier.clickableSingle {
                            onSeeAllAlbums.invoke()
                        })
                }
            }
        }

        if (!albums.isNullOrEmpty()) {
            // Two albums give 2 here, and nine give 6. Under the three-per-row layout, six albums
            // fill two rows.
            val maxIndex = if (albums.size <= MAX_ALBUM) albums.size else MAX_ALBUM

            // three albums per row
            gridItems(maxIndex, 3) { index ->
                ItemAlbum({
                    onAlbumItem.invoke(it)
                }, albums[index])
            }
        }

        // Adds 20dp of trailing space after the last album row.
        item {
            Spacer(Modifier.height(20.dp))
        }
    }
}

/**
 * Renders the now-playing panel for mediaCurrent. playback state, position, and the toggle flags
 * are all inputs, and each control forwards its tap to the matching callback.
 */
@Composable
fun UICastAudio(
    mediaCurrent: LocalMedia?,
    state: Community.StateInfo?,
    duration: Long?,
    isSwitchStatePlay: Boolean,
    isLoop: Boolean,
    isShuffle: Boolean,
    isMute: Boolean,
    replayAudio: ReplayAudio,
    onPlay: () -> Unit,
    onNext: () -> Unit,
    onRotate: () -> Unit,
    onPrevious: () -> Unit,
    onVolume: () -> Unit,
    onAudioLit: () -> Unit,
    onShuffle: () -> Unit,
    onTrackChange: (Community.SeekingInfo) -> Unit
) {
    // Read here because KtorSever needs a Context to build the artwork URL.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp)
            .fillMaxSize()
    ) {
        // When mediaCurrent is null, Uri.EMPTY is passed in place of a content URI. The URL is
        // computed during composition, so it follows whichever media is current.
        val thumbnailAudio = KtorSever.getUrlThumbAudioFormUri(
            context,
            mediaCurrent?.contentUri ?: Uri.EMPTY
        )
        // aspectRatio(1f) is applied after the horizontal padding, so the artwork is a square
        // whose side is the column width minus 80dp.
        LoadThumbnailAudioFromUrl(
            url = thumbnailAudio,
            modifier = Modifier
                .padding(horizontal = 40.dp, vertical = 16.dp)
                .fillMaxWidth()
                .aspectRatio(1f),
            placeholder = R.drawable.audio_default
        )
        Text(
            text = mediaCurrent?.title ?: "",
            modifier = Modifier.padding(top = 50.dp),
            style = AppTextStyle.typography.h1.copy(color = ColorWhite, fontSize = 24.sp)
        )

        Text(
            text = mediaCurrent?.artist ?: "",
            modifier = Modifier.padding(top = 4.dp, bottom = 16.dp),
            style = AppTextStyle.typography.caption.copy(color = Color86B, fontSize = 16.sp)
        )
        // The total length comes from mediaCurrent.duration, and the parameter named duration is
        // passed as the current position. Either value may be null.
        Box {
            TrackVideo(
                durationMilli = mediaCurrent?.duration,
                trackPositionMilli = duration,
                stateInfo = state,
                onTrackChange = onTrackChange
            )
        }
        Box {
            // Receives the same two values as TrackVideo, with position as the first argument and
            // total length as the second, plus the same state.
            TimeLineTrack(
                positionMilli = duration,
                durationMilli = mediaCurrent?.duration,
                stateInfo = state
            )
        }
        // isPreviousEnabled is taken from isSwitchStatePlay, isNextEnabled from isLoop, and
        // isShuffleActive from isShuffle. Any change to what these flags mean must be made where
        // the caller sets them.
        UIActionAudioCast(
            modifier = Modifier,
            onRotate = onRotate,
            onPrevious = onPrevious,
            onPlay = onPlay,
            onNext = onNext,
            onShuffle = onShuffle,
            replayAudio = replayAudio,
            isPreviousEnabled = isSwitchStatePlay,
            isNextEnabled = isLoop,
            isShuffleActive = isShuffle,
            stateInfo = state
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, top = 16.dp)
        ) {
            // This icon opens nothing itself; it only invokes onAudioLit.
            Icon(
                painter = painterResource(id = R.drawable.ic_list_music),
                contentDescription = "ic_list_music",
                modifier = Modifier
                    .size(24.dp)
                    .clickableSingle { onAudioLit() },
                tint = Color86B
            )

            // The weighted spacer pushes the volume icon to the row's right edge.
            Spacer(modifier = Modifier.weight(1f))

            // The volume icon is drawn only when isMute is true. When it is false, the row holds
            // just the list icon.
            if (isMute) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_volume),
                    contentDescription = "ic_volume",
                    modifier = Modifier
                        .size(24.dp)
                        .clickableSingle { onVolume() },
                    tint = Color86B
                )
            }
        }
    }

}
