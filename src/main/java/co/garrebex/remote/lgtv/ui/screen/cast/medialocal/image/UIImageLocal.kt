/*
 * Shows the local media picker for casting. The caller's isShowAlbum flag chooses between a list
 * of albums and a grid of the images loaded into ImageLocalState. Album rows and image tiles only
 * report taps through callbacks. UIImageAlbum turns an album tap into a SelectAlbum action.
 * UIImageLocal turns an image tap into either navigation to the subscription screen or a CastPress
 * usage action followed by ShowCastImage. The screen only reads ImageLocalState and the
 * limit-usage view state, and every change goes back as a posted action.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.cast.CastType
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageAction
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel
import co.garrebex.remote.lgtv.data.model.media.Album
import co.garrebex.remote.lgtv.data.model.media.LocalMedia
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import co.garrebex.remote.lgtv.ui.theme.Color86B
import co.garrebex.remote.lgtv.ui.theme.ColorB95
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.util.LoadImageFromUri
import co.garrebex.remote.lgtv.util.LoadThumbnailVideo
import co.garrebex.remote.lgtv.widget.clickableSingle
import co.garrebex.remote.lgtv.widget.gridItems

/**
 * One album row with the cover, the name, the media count and a check mark when this album is the
 * current one.
 */
@Composable
fun ItemAlbum(
    item: Album,
    castType: CastType,
    albumCurrent: Album?,
    onAlbum: (Album) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .fillMaxWidth()
            .clickableSingle {
                onAlbum.invoke(item)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no uriCover the row has no cover and starts with the spacer. castType picks the
        // image loader or the video thumbnail loader, both drawn at 64dp.
        item.uriCover?.let {
            if (castType == CastType.IMAGE) {
                LoadImageFromUri(
                    Modifier
                        .size(64.dp)
                        .clip(RoundedCornerShape(4.dp)),
                    it
                )
            } else {
                LoadThumbnailVideo(
                    it,
                    Modifier
                        .size(64.dp)
                        .clip(RoundedCornerShape(4.dp))
                )
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text column all leftover width, so the check icon sits at the row's
        // end.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = item.name,
                style = AppTextStyle.typography.h1.copy(color = Color86B, fontSize = 16.sp)
            )
            Text(
                text = item.countMedia.toString(),
                style = AppTextStyle.typography.caption.copy(color = ColorB95, fontSize = 16.sp)
            )
        }
        albumCurrent?.let {
            // The current album is matched by id, so a different Album instance with the same id
            // still gets the check mark.
            if (item.id == it.id) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_check),
                    contentDescription = "ic_check",
                    modifier = Modifier.size(24.dp),
                    tint = ColorC67
                )
            }
        }
    }
}

/**
 * One square image tile. It gets a border only when its contentUri equals that of imageCurrent,
 * which defaults to null.
 */
@Composable
fun ItemImage(
    item: LocalMedia,
    imageCurrent: LocalMedia? = null,
    onImage: (LocalMedia) -> Unit
) {
    // Padding comes first in the chain, so the 8dp gap around the tile lies outside the clip and
    // the click area. aspectRatio(1f) makes the tile as tall as it is wide.
    var modifier = Modifier
        .padding(8.dp)
        .fillMaxWidth()
        .aspectRatio(1f)
        .clip(RoundedCornerShape(2.dp))
        .clickableSingle {
            onImage.invoke(item)
        }
    // Highlight the currently selected image
    if (item.contentUri == imageCurrent?.contentUri) {
        // The border is added after the click and clip, with the same 2dp corner shape, so it
        // outlines the clipped tile.
        modifier = modifier.border(2.dp, ColorC67, RoundedCornerShape(2.dp))
    }
    Box(
        modifier = Modifier.padding(vertical = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The whole modifier chain goes to the loader, so the image itself carries the size, the
        // click handling and the border.
        LoadImageFromUri(
            modifier,
            item.contentUri
        )
    }
}

/**
 * Album list for image casting. It draws nothing at all while viewState.albums is empty.
 */
@Composable
fun UIImageAlbum(
    viewState: ImageLocalState,
    viewModel: ImageLocalViewModel
) {
    if (viewState.albums.isNotEmpty()) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color6FF)
        ) {
            // Keys are the index as a string, so they follow list positions rather than album
            // identity.
            items(viewState.albums.size, key = {
                it.toString()
            }) { index ->
                val albumCurrent = viewState.albums[index]
                // The row's album is compared against viewState.albumCurrent to decide the check
                // mark. A tap posts SelectAlbum with the tapped album.
                ItemAlbum(
                    item = albumCurrent,
                    castType = CastType.IMAGE,
                    albumCurrent = viewState.albumCurrent
                ) {
                    viewModel.postAction(ImageLocalAction.SelectAlbum(it))
                }
            }
            // The trailing spacer takes the navigation bar's height, so the last row is not hidden
            // behind it.
            item {
                Spacer(modifier = Modifier.navigationBarsPadding())
            }
        }
    }
}

/**
 * Image picker screen. It switches between the album list and the image grid, and gates every cast
 * behind the usage limit.
 */
@Composable
fun UIImageLocal(
    isShowAlbum: MutableState<Boolean>,
    viewState: ImageLocalState,
    viewModel: ImageLocalViewModel,
    context: Context,
    navController: NavController,
    limitUsageViewModel: LimitUsageViewModel = hiltViewModel()
) {
    val limitUsageState by limitUsageViewModel.viewState.collectAsState()
    // rememberUpdatedState lets the tile click lambdas read the latest isLimitCast instead of the
    // value captured when they were built.
    val limitCast by rememberUpdatedState(limitUsageState.isLimitCast)
    Box(modifier = Modifier) {
        if (isShowAlbum.value) {
            UIImageAlbum(viewState = viewState, viewModel = viewModel)
        } else {
            // A null or empty image list shows nothing in grid mode.
            if (!viewState.images.isNullOrEmpty()) {
                LazyColumn(
                    modifier = Modifier
                ) {
                    gridItems(viewState.images.size, 3, Modifier) { index ->
                        val imageCurrent = viewState.images[index]
                        ItemImage(
                            item = imageCurrent
                        ) {
                            // At the limit, a tap opens the subscription screen and casts nothing.
                            // Otherwise CastPress is posted first, then ShowCastImage with the
                            // image, the context and the image's index in viewState.images.
                            if (limitCast) {
                                navController.navigate(ScreenName.SubscriptionScreen.route)
                            } else {
                                limitUsageViewModel.postAction(LimitUsageAction.CastPress)
                                viewModel.postAction(
                                    ImageLocalAction.ShowCastImage(
                                        true,
                                        it,
                                        context,
                                        index
                                    )
                                )
                            }
                        }
                    }
                    // The same navigation-bar spacer ends the grid.
                    item {
                        Spacer(modifier = Modifier.navigationBarsPadding())
                    }
                }
            }
        }
    }
}
