/*
 * Compose screens for browsing local videos. UIVideoLocal reads the caller-owned isShowAlbum flag
 * and shows either the album list or a three-column grid of videos from VideoLocalState. Taps are
 * not handled here: they become VideoLocalAction posts on the view model (SelectAlbum or
 * ShowCastVideo), and resulting changes come back through viewState and recompose the screen. Both
 * lists end with a 100 dp spacer, and ItemVideo draws one thumbnail with its duration on top.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.remote.lgtv.data.cast.CastType
import co.garrebex.remote.lgtv.data.model.media.LocalMedia
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ItemAlbum
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo.formatTimeMilliSeconds
import co.garrebex.remote.lgtv.util.LoadThumbnailVideo
import co.garrebex.remote.lgtv.widget.clickableSingle
import co.garrebex.remote.lgtv.widget.gridItems

@Composable
fun ItemVideo(item: LocalMedia, dataSelected: LocalMedia? = null, onVideo: (LocalMedia) -> Unit) {
    // The modifier is handed to the thumbnail, not the outer Box, so the padding, square aspect
    // ratio, rounded clip and single-click handler all apply to the image itself.
    var modifier = Modifier
        .padding(8.dp)
        .fillMaxWidth()
        .aspectRatio(1f)
        .clip(RoundedCornerShape(2.dp))
        .clickableSingle { onVideo(item) }

    // Selection is matched by contentUri rather than by the LocalMedia instance; the grid below
    // never passes dataSelected, so there it stays at its null default.
    if (item.contentUri == dataSelected?.contentUri) {
        modifier = modifier.border(2.dp, ColorC67, RoundedCornerShape(2.dp))
    }

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        LoadThumbnailVideo(item.contentUri, modifier)
        // The duration label is aligned to the bottom-end corner of the Box, so it overlays the
        // thumbnail, inset by 8 dp.
        Text(
            formatTimeMilliSeconds(item.duration), Modifier
                .padding(8.dp)
                .align(Alignment.BottomEnd),
            style = AppTextStyle.typography.caption.copy(color = ColorWhite, fontSize = 12.sp)
        )
    }
}

@Composable
fun UIVideoAlbum(viewState: State<VideoLocalState>, videoLocalViewModel: VideoLocalViewModel) {
    // While the album list is empty nothing is drawn at all, not even the background.
    var isVisible = viewState.value.albums.isNotEmpty()
    if (isVisible) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color6FF)
        ) {
            // Keys are index strings, so they follow position rather than album identity: after a
            // reorder, key "0" belongs to whichever album is now first.
            items(viewState.value.albums.size, key = { index -> index.toString() }) { index ->
                ItemAlbum(viewState.value.albums[index], CastType.VIDEO, viewState.value.albumCurrent) {
                    // Only the action is posted; the view model decides what selecting an album
                    // changes.
                    videoLocalViewModel.postAction(VideoLocalAction.SelectAlbum(it))
                }
            }
            item {
                ViewSpace(100.dp)
            }
        }
    }
}

@Composable
fun UIVideoLocal(
    isShowAlbum: MutableState<Boolean>,
    viewState: State<VideoLocalState>,
    videoLocalViewModel: VideoLocalViewModel,
    context: Context
) {
    Box(Modifier, contentAlignment = Alignment.TopStart) {
        if (isShowAlbum.value) {
            UIVideoAlbum(viewState, videoLocalViewModel)
        } else {
            // A null list and an empty list both leave this branch blank, and this check is what
            // makes the !! calls below hold.
            if (!viewState.value.videos.isNullOrEmpty()) {
                // The index sent with ShowCastVideo is the position in the videos list, for
                // example 4 for the fifth video.
                LazyColumn(
                    modifier = Modifier
                ) {
                    // three videos per row
                    gridItems(viewState.value.videos!!.size, 3, Modifier) { index ->
                        ItemVideo(viewState.value.videos!![index]) { item ->
                            videoLocalViewModel.postAction(
                                VideoLocalAction.ShowCastVideo(
                                    true,
                                    item,
                                    index,
                                    context
                                )
                            )
                        }
                    }
                    // The trailing spacer adds 100 dp of scroll room below the last row.
                    item {
                        ViewSpace(100.dp)
                    }
                }
            }
        }
    }
}

@Composable
fun ViewSpace(height: Dp, color: Color = ColorTransparent) {
    // The spacer fills the full width at the given height and is painted transparent unless a
    // color is passed.
    Spacer(modifier = Modifier
        .height(height)
        .fillMaxWidth()
        .background(color))
}
